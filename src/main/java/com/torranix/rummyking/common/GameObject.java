/*
 * Carries a large set of values, almost all of them strings, through plain getter and setter pairs
 * with no logic between them. Each setter only assigns its field and each getter only returns it,
 * so nothing here is parsed, checked or derived. Apart from Gtype and tableType, the fields are
 * package-private, so classes in the same package can read and write them directly without going
 * through the accessors. Most strings start as the empty string, but a few fields start as null,
 * so what a caller sees before the first write depends on the field. Each instance also creates
 * its own BuddyEntity and two empty lists.
 */
package com.torranix.rummyking.common;

import java.util.ArrayList;

public class GameObject {
    /**
     * Every field in this group starts as "" rather than null, so its getter returns an empty
     * string until a setter runs. A caller that parses one of these as a number must handle that
     * empty value, because Integer.parseInt("") throws NumberFormatException.
     */
    String bet="",joker="",players="";
    String gid="",runcnt="",ccnt="";
    String sessionid ="", usercode="";
    String title="",seatposition="";
    String status="",score="",playername="",result="";
    String servername="",port="",ip="",playerStatus="";
    String cards="",currentScore="",totalScore="";
    String selectedgroup="",selectedPosition="";
    /**
     * Several fields share this one declaration, yet each has its own accessor pair and each
     * starts as "".
     */
    String profilepic ="", fbId ="", emailID =  "", gender =  "", location =  "", name =  "";
    String seatFBId = "";
    String cfsUsername = "", cfscard = "";
    String amount = "", totalchips = "";
    String count = "";
    String gameid = "";
    String sno = "";
    String powercount = "";
    String powerdesc = "";
    String powerprice = "";
    String Seatingstatus = "";
    String gameplayerStatus = "";
    String selectedEmoteIcon="";
    String emoticonname="";
    String giftimgname="";
    String productname="";
    String productid="";
    String productprice="";
    String gifttype="";
    String giftchips="";
    String giftcoins="";
    String selectcheck="";
    String currencyCode="";
    String waitingstatus="";
    String tableplayerstatus="";
    String trasactionid="";
    String lackGameID="";
    String lackGameDefID="";
    String lackGameServer="";
    String lackGameTableID="";
    String chatid="";
    String chatmsg="";
    /**
     * Unlike most fields, these four PT_ fields have no initializer, so their getters return null
     * until the matching setter is called. Code that iterates getPT_GameChips() or
     * getPT_GameCount() on a fresh object must check for null first.
     */
    ArrayList<String> PT_GameChips;
    ArrayList<String> PT_GameCount;
    String PT_netwinChips;
    String PT_userName;
    String tableid="";
    String socialid="";
    String requestid="";
    /**
     * player_type also has no initializer and starts as null. Its accessors are named
     * getPlayerType and setPlayerType rather than following the field name.
     */
    String player_type;

    /**
     * Created empty with each instance, so getFeaturesList() returns a non-null list unless
     * setFeaturesList(null) is called.
     */
    ArrayList<String> featuresList = new ArrayList<>();


    /**
     * Also created empty per instance, so a fresh object reports an empty allowed list rather than
     * null.
     */
    ArrayList<String> allowedVersions = new ArrayList<>();
    String versionNumber = "";
    String upgradeVersionNumber = "";
    String dropStatus = "";
    String wshowStatus = "";
    String waitStatus = "";
    String levelName = "";
    String LeagueName = "";

    /**
     * The one boolean that defaults to true: isChatOn() returns true on a new object until
     * setChatOn(false) is called.
     */
    boolean isChatOn = true;

    /**
     * No initializer, so this is false until setAppInstalled(true) is called.
     */
    boolean appInstalled;
    
    String get2CardsCoins = "";
    String buyJokerCoins = "";
    String dealMeAgainCoins = "";

    /**
     * Returns the stored list itself, not a copy. Adding to or clearing the returned list changes
     * this object's state for every other holder of the same reference.
     */
    public ArrayList<String> getAllowedVersions() {
        return allowedVersions;
    }

    public String getAmount() {
        return amount;
    }

    public String getBet() {
        return bet;
    }

    /**
     * buddyEntity is initialized where it is declared, at the end of the class. Java runs all
     * field initializers before any constructor body, so a new object already holds a non-null
     * BuddyEntity here despite that declaration order.
     */
    public BuddyEntity getBuddyEntity() {
        return buddyEntity;
    }

    public String getBuyJokerCoins() {
        return buyJokerCoins;
    }

    public String getCards() {
        return cards;
    }

    public String getCcnt() {
        return ccnt;
    }

    public String getCfsUsername() {
        return cfsUsername;
    }

    public String getCfscard() {
        return cfscard;
    }

    public String getChatid() {
        return chatid;
    }

    public String getChatmsg() {
        return chatmsg;
    }

    public String getCount() {
        return count;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrentScore() {
        return currentScore;
    }

    public String getDealMeAgainCoins() {
        return dealMeAgainCoins;
    }

    public String getDropStatus() {
        return dropStatus;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getEmoticonname() {
        return emoticonname;
    }

    public String getFbId() {
        return fbId;
    }

    /**
     * Like getAllowedVersions, this hands out the live list rather than a copy.
     */
    public ArrayList<String> getFeaturesList() {
        return featuresList;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGameplayerStatus() {
        return gameplayerStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getGet2CardsCoins() {
        return get2CardsCoins;
    }

    public String getGid() {
        return gid;
    }

    public String getGiftchips() {
        return giftchips;
    }

    public String getGiftcoins() {
        return giftcoins;
    }

    public String getGiftimgname() {
        return giftimgname;
    }

    public String getGifttype() {
        return gifttype;
    }

    /**
     * Gtype is declared further down as a private field with no initializer, so this returns null
     * until setGtype runs.
     */
    public String getGtype() {
        return Gtype;
    }

    public String getIp() {
        return ip;
    }

    public String getJoker() {
        return joker;
    }

    public String getLackGameDefID() {
        return lackGameDefID;
    }

    public String getLackGameID() {
        return lackGameID;
    }

    public String getLackGameServer() {
        return lackGameServer;
    }

    public String getLackGameTableID() {
        return lackGameTableID;
    }

    public String getLeagueName() {
        return LeagueName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null on a fresh object because PT_GameChips is never initialized. After a set, it
     * returns the very list that was passed to the setter.
     */
    public ArrayList<String> getPT_GameChips() {
        return PT_GameChips;
    }

    public ArrayList<String> getPT_GameCount() {
        return PT_GameCount;
    }

    /**
     * Starts as null, not "", unlike the neighbouring string fields.
     */
    public String getPT_netwinChips() {
        return PT_netwinChips;
    }

    public String getPT_userName() {
        return PT_userName;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    /**
     * Reads player_type, which starts as null.
     */
    public String getPlayerType() {
        return player_type;
    }

    public String getPlayername() {
        return playername;
    }

    public String getPlayers() {
        return players;
    }

    public String getPort() {
        return port;
    }

    public String getPowercount() {
        return powercount;
    }

    public String getPowerdesc() {
        return powerdesc;
    }

    public String getPowerprice() {
        return powerprice;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductprice() {
        return productprice;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public String getRequestid() {
        return requestid;
    }

    public String getResult() {
        return result;
    }

    public String getRuncnt() {
        return runcnt;
    }

    public String getScore() {
        return score;
    }

    public String getSeatFBId() {
        return seatFBId;
    }

    public String getSeatingstatus() {
        return Seatingstatus;
    }

    public String getSeatposition() {
        return seatposition;
    }

    public String getSelectcheck() {
        return selectcheck;
    }

    public String getSelectedEmoteIcon() {
        return selectedEmoteIcon;
    }

    public String getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedgroup() {
        return selectedgroup;
    }

    public String getServername() {
        return servername;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getSno() {
        return sno;
    }

    public String getSocialid() {
        return socialid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * tableType is declared beside its setter and starts as "", so this returns an empty string
     * before the first set.
     */
    public String getTableType() {
        return tableType;
    }

    public String getTableid() {
        return tableid;
    }

    public String getTableplayerstatus() {
        return tableplayerstatus;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getTotalchips() {
        return totalchips;
    }

    public String getTrasactionid() {
        return trasactionid;
    }

    public String getUpgradeVersionNumber() {
        return upgradeVersionNumber;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getWaitStatus() {
        return waitStatus;
    }

    public String getWaitingstatus() {
        return waitingstatus;
    }

    public String getWshowStatus() {
        return wshowStatus;
    }

    public boolean isAppInstalled() {
        return appInstalled;
    }

    public boolean isChatOn() {
        return isChatOn;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getAllowedVersions(). Passing null replaces the default empty list with null.
     */
    public void setAllowedVersions(ArrayList<String> allowedVersions) {
        this.allowedVersions = allowedVersions;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppInstalled(boolean appInstalled) {
        this.appInstalled = appInstalled;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    /**
     * Replaces the BuddyEntity created with the object, and passing null makes getBuddyEntity()
     * return null.
     */
    public void setBuddyEntity(BuddyEntity buddyEntity) {
        this.buddyEntity = buddyEntity;
    }

    public void setBuyJokerCoins(String buyJokerCoins) {
        this.buyJokerCoins = buyJokerCoins;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public void setCcnt(String ccnt) {
        this.ccnt = ccnt;
    }

    public void setCfsUsername(String cfsUsername) {
        this.cfsUsername = cfsUsername;
    }

    public void setCfscard(String cfscard) {
        this.cfscard = cfscard;
    }

    /**
     * The parameter is named chatOn while the field is isChatOn, so the plain assignment reaches
     * the field without this.
     */
    public void setChatOn(boolean chatOn) {
        isChatOn = chatOn;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public void setChatmsg(String chatmsg) {
        this.chatmsg = chatmsg;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public void setDealMeAgainCoins(String dealMeAgainCoins) {
        this.dealMeAgainCoins = dealMeAgainCoins;
    }

    public void setDropStatus(String dropStatus) {
        this.dropStatus = dropStatus;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setEmoticonname(String emoticonname) {
        this.emoticonname = emoticonname;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    /**
     * Keeps the passed reference, so the getter afterwards returns that same list object.
     */
    public void setFeaturesList(ArrayList<String> featuresList) {
        this.featuresList = featuresList;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGameplayerStatus(String gameplayerStatus) {
        this.gameplayerStatus = gameplayerStatus;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGet2CardsCoins(String get2CardsCoins) {
        this.get2CardsCoins = get2CardsCoins;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGiftchips(String giftchips) {
        this.giftchips = giftchips;
    }

    public void setGiftcoins(String giftcoins) {
        this.giftcoins = giftcoins;
    }

    public void setGiftimgname(String giftimgname) {
        this.giftimgname = giftimgname;
    }

    public void setGifttype(String gifttype) {
        this.gifttype = gifttype;
    }

    /**
     * Private, unlike most fields, so same-package code must go through getGtype and setGtype. The
     * capitalized field name differs from the lowercase parameter, so the assignment below would
     * hit the field even without this.
     */
    private String Gtype;

    public void setGtype(String gtype) {
        this.Gtype = gtype;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setJoker(String joker) {
        this.joker = joker;
    }

    public void setLackGameDefID(String lackGameDefID) {
        this.lackGameDefID = lackGameDefID;
    }

    public void setLackGameID(String lackGameID) {
        this.lackGameID = lackGameID;
    }

    public void setLackGameServer(String lackGameServer) {
        this.lackGameServer = lackGameServer;
    }

    public void setLackGameTableID(String lackGameTableID) {
        this.lackGameTableID = lackGameTableID;
    }

    /**
     * LeagueName is capitalized and the parameter leagueName is not, so the assignment targets the
     * field without needing this.
     */
    public void setLeagueName(String leagueName) {
        LeagueName = leagueName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the list reference without copying, as the other list setters do.
     */
    public void setPT_GameChips(ArrayList<String> PT_GameChips) {
        this.PT_GameChips = PT_GameChips;
    }

    public void setPT_GameCount(ArrayList<String> PT_GameCount) {
        this.PT_GameCount = PT_GameCount;
    }

    public void setPT_netwinChips(String PT_netwinChips) {
        this.PT_netwinChips = PT_netwinChips;
    }

    public void setPT_userName(String PT_userName) {
        this.PT_userName = PT_userName;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    /**
     * Writes player_type, which only this setter and getPlayerType touch among the accessors.
     */
    public void setPlayerType(String player_type) {
        this.player_type = player_type;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public void setPlayers(String players) {
        this.players = players;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPowercount(String powercount) {
        this.powercount = powercount;
    }

    public void setPowerdesc(String powerdesc) {
        this.powerdesc = powerdesc;
    }

    public void setPowerprice(String powerprice) {
        this.powerprice = powerprice;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRuncnt(String runcnt) {
        this.runcnt = runcnt;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSeatFBId(String seatFBId) {
        this.seatFBId = seatFBId;
    }

    /**
     * Same pattern as setLeagueName: the capitalized field Seatingstatus differs from the
     * parameter, so no this is needed.
     */
    public void setSeatingstatus(String seatingstatus) {
        Seatingstatus = seatingstatus;
    }

    public void setSeatposition(String seatposition) {
        this.seatposition = seatposition;
    }

    public void setSelectcheck(String selectcheck) {
        this.selectcheck = selectcheck;
    }

    public void setSelectedEmoteIcon(String selectedEmoteIcon) {
        this.selectedEmoteIcon = selectedEmoteIcon;
    }

    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedgroup(String selectedgroup) {
        this.selectedgroup = selectedgroup;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setSocialid(String socialid) {
        this.socialid = socialid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Private and initialized to "", so getTableType() returns an empty string, not null, before
     * the first set.
     */
    private String tableType="";
    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public void setTableplayerstatus(String tableplayerstatus) {
        this.tableplayerstatus = tableplayerstatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalchips(String totalchips) {
        this.totalchips = totalchips;
    }

    public void setTrasactionid(String trasactionid) {
        this.trasactionid = trasactionid;
    }

    public void setUpgradeVersionNumber(String upgradeVersionNumber) {
        this.upgradeVersionNumber = upgradeVersionNumber;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setWaitStatus(String waitStatus) {
        this.waitStatus = waitStatus;
    }

    public void setWaitingstatus(String waitingstatus) {
        this.waitingstatus = waitingstatus;
    }

    public void setWshowStatus(String wshowStatus) {
        this.wshowStatus = wshowStatus;
    }

    /** BuddyDetails **/
    BuddyEntity	buddyEntity = new BuddyEntity();






}

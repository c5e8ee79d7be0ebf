/*
 * Turns server messages of the form NAME#payload into model objects, splitting the payload further
 * on ':', ',', '~', '*' or '@' depending on the message type. The buddy parsers also write shared
 * state: they put entities into AppDataContainer's buddy map and attach them to GameActivity's
 * game objects whose player name matches, so later lookups by name see the newest data. Most
 * parsers catch errors, log them through CommonMethods and return null, an empty object or a
 * default; parseBuddyFriendGame and parseGameObjectFields have no catch.
 */
package com.torranix.rummyking.buddy;

import android.content.Context;
import android.content.SharedPreferences;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.LobbyDataSplitter;
import com.torranix.rummyking.common.ToolTipEntity;
import com.torranix.rummyking.model.LeaderBoardEntity;
import com.torranix.rummyking.model.LobbyTableEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BuddyMessageParser {

	
	 private static BuddyMessageParser instance = null;
	 
	 
	 /**
	  * Lazily makes the one shared parser, re-testing for null inside the lock so a waiting thread
	  * does not replace an instance created meanwhile.
	  */
	 public static BuddyMessageParser getInstance() {
			if (instance == null) {
				synchronized (Object.class) {
					instance = instance == null ? new BuddyMessageParser()
							: instance;
				}
			}
			return instance;
	}
	 
	
	 
	 /**
	  * Removes every key in buddy_push_pref whose value, as text, equals value ignoring case, so
	  * several keys holding that value all go; each removal is committed at once, and any error is
	  * logged and ends the scan.
	  */
	 public static void removeFromBuddyPrefs(Context context, String value) {
		 try{
	        SharedPreferences prefs = context.getSharedPreferences("buddy_push_pref", 0);
	        Map<String,Object> preferencesMap = (Map<String, Object>) prefs.getAll();
	        for(Map.Entry<String,Object> entry : preferencesMap.entrySet()){
	            String item = entry.getKey();
	            String itemVal = entry.getValue().toString();
	            if(itemVal.equalsIgnoreCase(value)){
	            	CommonMethods.displaylog("removed item:"+item+", value:"+itemVal);
	                prefs.edit().remove(item).commit();
	            }
	        }
		 }catch(Exception | OutOfMemoryError e){
			 
			 CommonMethods.displayStackTrace(e);
		 }
	    
	        
	    }
	 
	
	 
	 /**
	  * Reads the second '#' segment by position: field 0 is the name under key pn, 1 the channel
	  * under ch, 2 the country under co and 3 the rank, each through CommonMethods.getKeyValue.
	  * Extra fields are ignored and missing ones keep their empty defaults; no payload gives an
	  * empty profile, an exception gives null.
	  */
	 public PlayerProfile parsePlayerProfile(String playerProfileMsg){
		 
		 try{
			 
			 PlayerProfile playerProfile = new PlayerProfile();
			 
			 String[] profileDetailsArr = playerProfileMsg.split("#");
			 
			 if(profileDetailsArr==null || profileDetailsArr.length<=1 || profileDetailsArr[1]==null){
				 
				 return playerProfile;
				 
			 }
			 
			 String[] fields = profileDetailsArr[1].split(",");
			 
			 for (int i = 0; i < fields.length; i++) {
				 
				 
				 if(i==0){
					
					 playerProfile.setPlayerName(CommonMethods.getKeyValue(fields[0],":","pn"));
				 }
				 
				 if(i==1){
					 
					 playerProfile.setChannel(CommonMethods.getKeyValue(fields[1],":","ch"));
				 }
				 
				 if(i==2){
					 
					 playerProfile.setCountry(CommonMethods.getKeyValue(fields[2],":","co"));
				 }
				 
				 if(i==3){
					 
					 playerProfile.setRank(CommonMethods.getKeyValue(fields[3],":","rank"));
				 }
			 }
			 
			 return playerProfile;
			 
			 
		 }catch(Exception e){
			 
			 CommonMethods.displayStackTrace(e);
			 return null;
		 }
		 
	 }
	 
	 
	 
	 
	 
	 /*
	  * Returns the part of the message after the first '#'.
	  */

	 public String extractPayload(String message){

		 // Returns only the second '#' segment: for A#B#C that is B, not B#C. With no '#', or
		 // nothing after it, the index lookup throws and null is returned.
		 try{

			 String[] messageData =  message.split(Pattern.quote("#"));
			 return messageData[1];

		 }catch(OutOfMemoryError | Exception ex){
			 CommonMethods.displayStackTrace(ex);
			 return null;
		 }

	 }

	 /**
	  * Same steps and results as extractPayload.
	  */
	 public String extractPayloadAlt(String message){

		 try{
			 
			 String[] messageData =  message.split(Pattern.quote("#"));
			 return messageData[1];

		 }catch(OutOfMemoryError | Exception ex){
			 CommonMethods.displayStackTrace(ex);
			 return null;
		 }

	 }


	 /**
	  * Reads the second '#' segment as ':' separated fields in the order social id, game
	  * definition id, game type, bet, players, table id, game id, seat id and player type, so
	  * s1:d2:g:10:4:t5:g6:f7:p fills all nine. Without a payload the object comes back with
	  * nothing set, not even the status.
	  */
	 public GameObject parseBuddyFriendGame(String messgae) {

		 String[] strArr = messgae.split(Pattern.quote("#"));
		 GameObject gObj = new GameObject();

		 if (strArr == null || strArr.length <= 1)
			 return gObj;

		 String[] gameDataArr = strArr[1].split(Pattern.quote(":"));

		 for (int i = 0; i < gameDataArr.length; i++) {
			 
			 /**
			  * Marks the object as a buddy friend's game
			  */
			 gObj.setStatus("BuddyFriend");

			 if (i == 0) {
				 gObj.setSocialid(gameDataArr[0]);
			 }
			 if (i == 1) {
				 gObj.setLackGameDefID(gameDataArr[1]);

			 }
			 if (i == 2) {
				 gObj.setGtype(gameDataArr[2]);

			 }
			 if (i == 3) {
				 gObj.setBet(gameDataArr[3]);
			 }

			 if (i == 4) {
				 gObj.setPlayers(gameDataArr[4]);
			 }

			 if (i == 5) {
				 gObj.setLackGameTableID(gameDataArr[5]);
			 }

			 if (i == 6) {
				 gObj.setLackGameID(gameDataArr[6]);
			 }

			 if (i == 7) {
				 gObj.setSeatFBId(gameDataArr[7]);
			 }

			 if (i == 8) {
				 gObj.setPlayerType(gameDataArr[8]);
			 }

			 
		 }

		 return gObj;

	 }


	 
	 /**
	  * Entries in the second '#' segment are separated by '~', fields by ',', and each field is a
	  * key:value pair split by CommonMethods.getKey; keys name, buddyid, ucode, lg, lv, status,
	  * picid and account are matched ignoring case. Each entity is put into the container's buddy
	  * map under its name, so existing entries stay and a repeated name is overwritten by the
	  * later one. Returns that map, or null on an exception.
	  */
	 public HashMap<String,BuddyEntity> parseBuddyMap(String message){

		 
		 try{
			 
			 // Declared outside the entry loop, so an entry with no name field is stored under the
			 // previous entry's name, or under the empty string if it is first.
			 String userName = "";
			 
			 String[] messageData =  message.split(Pattern.quote("#"));
			 String[] bdObjsArr = null;

			 if(messageData!=null && messageData.length>1){

				 bdObjsArr = messageData[1].split(Pattern.quote("~"));

				 for(int i = 0; i < bdObjsArr.length; i++){

					 String[] bdObjArr = bdObjsArr[i].split(",");
														
					 BuddyEntity buddyEntity = new BuddyEntity();
					
					
					 for(int j = 0; j < bdObjArr.length; j++){
						 
						 String[] kvArr = CommonMethods.getKey(bdObjArr[j],":");
						
						 if(kvArr[0].equalsIgnoreCase("name")){
							 
							 buddyEntity.setName(kvArr[1]);
							 
							 String key = kvArr[1];
							 userName = key;
							 
						 }
						 
						 if(kvArr[0].equalsIgnoreCase("buddyid")){
							 buddyEntity.setBuddyid(kvArr[1]);
							 
						 }

						 if(kvArr[0].equalsIgnoreCase("ucode")){
							 
							 buddyEntity.setUsercode(kvArr[1]);
							 
						 }

						 if(kvArr[0].equalsIgnoreCase("lg")){
							 
							 buddyEntity.setLeague(kvArr[1]);
							 
						 }

						 if(kvArr[0].equalsIgnoreCase("lv")){
							 
							 buddyEntity.setLevel(kvArr[1]);
							 
						 }

						 if(kvArr[0].equalsIgnoreCase("status")){
							 
							 buddyEntity.setStatus(kvArr[1]);
							 
						 }
						 
						 if(kvArr[0].equalsIgnoreCase("picid")){
							 
							 buddyEntity.setPicid(kvArr[1]);
							 
						}

						 if(kvArr[0].equalsIgnoreCase("account")){
							 
							 buddyEntity.setAccount(kvArr[1]);
							 
						}

					 }

					 // Game objects are matched only when GameActivity.appContext is set; each
					 // whose player name equals the buddy name ignoring case gets this entity.
					 if(GameActivity.appContext!=null){
						 ArrayList<GameObject> gObjsList = GameActivity.getGameObjects();
						 for(int j=0; j<gObjsList.size(); j++){

							 GameObject gO = gObjsList.get(j);
							 
							 String gOName = gO.getPlayername();
							 if(gOName.equalsIgnoreCase(userName)){
							   
							   gO.setBuddyEntity(buddyEntity);
								 
							 }

						 }

					 }

					AppDataContainer.getInstance().getBuddyMap().put(userName, buddyEntity);
					
				 }

			 }

			 for(int j=0; j<GameActivity.getGameObjects().size(); j++){

				 GameObject gObj = GameActivity.getGameObjects().get(j);
				 String gObjName = gObj.getPlayername();
				 BuddyEntity bdE = gObj.getBuddyEntity();
				 
			 }
			 
			 return AppDataContainer.getInstance().getBuddyMap();

		 }catch(Exception e){

			 CommonMethods.displayStackTrace(e);
			 return null;

		 }




	 }


	 
	 /**
	  * No '#' prefix here: the whole message is split on ':' and the social id sits at index 6
	  * rather than 0, giving definition id, game type, bet, players, table id, game id, social id,
	  * seat id; no player type is read.
	  */
	 public GameObject parseGameObjectFields(String message) {

		 String[] strArr = message.split(Pattern.quote(":"));
		 GameObject gObj = new GameObject();

		 for (int i = 0; i < strArr.length; i++) {

			 /**
			  * Marks the object as a buddy friend's game
			  */
			 gObj.setStatus("BuddyFriend");

			 if (i == 0) {
				 gObj.setLackGameDefID(strArr[0]);
			 }
			 if (i == 1) {
				 gObj.setGtype(strArr[1]);

			 }
			 if (i == 2) {
				 gObj.setBet(strArr[2]);

			 }
			 if (i == 3) {
				 gObj.setPlayers(strArr[3]);
			 }

			 if (i == 4) {
				 gObj.setLackGameTableID(strArr[4]);
			 }

			 if (i == 5) {
				 gObj.setLackGameID(strArr[5]);
			 }

			 if (i == 6) {
				 gObj.setSocialid(strArr[6]);
			 }
			 
			 if (i == 7) {
				 gObj.setSeatFBId(strArr[7]);
			 }

		
		 }

		 return gObj;

	 }

	 

	 /**
	  * Same steps and results as extractPayload.
	  */
	 public String extractPayloadCopy(String message){

		 try{

			 String[] messageData =  message.split(Pattern.quote("#"));
			 return messageData[1];

		 }catch(OutOfMemoryError | Exception ex){
			 CommonMethods.displayStackTrace(ex);
			 return null;
		 }
	 }
	 
	
	 
	 
	 /**
	  * Parses one buddy from the second '#' segment; only name, ucode, status, picid and account
	  * are recognized, so the buddy id never comes from the message. With a payload the entity
	  * also becomes the container's buddy friends entity and is put into the buddy map under its
	  * name; without one an empty entity is returned and no shared state changes.
	  */
	 public BuddyEntity parseBuddyEntity(String message){

		 try{
			 
			 String userName = "";
			 
			 BuddyEntity buddyEntity = new BuddyEntity();
			 
			 String[] messageData = message.split(Pattern.quote("#"));

			 if(messageData!=null && messageData.length>1){

				 String[] fields = messageData[1].split(Pattern.quote(","));

				 for(int i = 0; i < fields.length; i++){
				 
					 String[] kvArr = CommonMethods.getKey(fields[i],":");

					 if(kvArr[0].equalsIgnoreCase("name")){
						 buddyEntity.setName(kvArr[1]);
						 userName = kvArr[1];

					 }
					 
					 if(kvArr[0].equalsIgnoreCase("ucode")){

						 buddyEntity.setUsercode(kvArr[1]);

					 }

					 if(kvArr[0].equalsIgnoreCase("status")){

						 buddyEntity.setStatus(kvArr[1]);

					 }
					 
					 if(kvArr[0].equalsIgnoreCase("picid")){

						 buddyEntity.setPicid(kvArr[1]);

					}
					 
					 if(kvArr[0].equalsIgnoreCase("account")){

						 buddyEntity.setAccount(kvArr[1]);

					}
					 
				 }


				 if(GameActivity.appContext!=null){

					 ArrayList<GameObject> gObjsList = GameActivity.getGameObjects();
					 
					 for(int i=0; i<gObjsList.size(); i++){
						 
						 GameObject gO = gObjsList.get(i);
						 String gOName = gO.getPlayername();
						 
						 if(gOName.equalsIgnoreCase(userName)){
							 
							 // A matching game object that already holds a non-empty buddy id
							 // passes it to the new entity before being replaced, so the id
							 // survives the update.
							 if(gO.getBuddyEntity()!=null){
								 
								 if(gO.getBuddyEntity().getBuddyid()!=null && !"".equalsIgnoreCase(gO.getBuddyEntity().getBuddyid())){
									 
									 String BD_id = gO.getBuddyEntity().getBuddyid();
									 buddyEntity.setBuddyid(BD_id);
									 gO.setBuddyEntity(buddyEntity);
									 
								 }else{
									 
									 gO.setBuddyEntity(buddyEntity);
								 }
							 
							 }else{
								 
								 gO.setBuddyEntity(buddyEntity);
							 }
							 
								 
						  }
						 
					 }
					 
				 }
				 
				 AppDataContainer.getInstance().setBuddyFriendsEntity(buddyEntity);
				 AppDataContainer.getInstance().getBuddyMap().put(userName, buddyEntity);
			 
			 }

			 return buddyEntity;

		 }catch(OutOfMemoryError | Exception e){

			 CommonMethods.displayStackTrace(e);
			 return null;

		 }

	 }

	 
	 /**
	  * Expects PREFIX#player*player, each player as name~count:chips,count:chips@netwin.
	  * PT#ann~1:50,2:30@80*bob~1:10@-5 yields ann with net win 80, counts [1, 2] and chips [50,
	  * 30], then bob. Null input or no payload gives an empty list.
	  */
	 public ArrayList<GameObject> parsePlayerTableResults(String bufferdata){
			
		 ArrayList<GameObject> ptRes = new ArrayList<GameObject>();
		 
		 if(bufferdata!=null){
			 
			 try{
				 
				 String[] playerResults = bufferdata.split("#");
				 
				 if(playerResults==null || playerResults.length<=1 || playerResults[1]==null){
					 
					 return ptRes;
				 }
				 
				 // Quoted because '*' alone is not a valid regular expression and split would
				 // throw.
				 String[] playerSegmentArr = playerResults[1].split(Pattern.quote("*")); // Player Array
				 
				 // At least two player segments are required; a payload with a single player
				 // leaves the list empty.
				 if(playerSegmentArr!=null && playerSegmentArr.length>1){
				 
					 for(int i = 0; i < playerSegmentArr.length; i++){
						 
						 GameObject gobj = new GameObject();
						 String[] gamesData = playerSegmentArr[i].split("@"); // Player Data Split
						 
						 
						 gobj.setPT_netwinChips(gamesData[1]);
						 
						 String[] gameSegmentArr = gamesData[0].split(Pattern.quote("~")); // Game and Game Data Split
						 
						 // A player with no '~' part is dropped even though its net win was
						 // already read.
						 if(gameSegmentArr!=null && gameSegmentArr.length>1){ 
							 					
							 gobj.setPT_userName(gameSegmentArr[0]); // User Name
							 
							 String[] gameDataArr = gameSegmentArr[1].split(","); // Game Segments Split
							 ArrayList<String> countArr = new ArrayList<String>();
							 ArrayList<String> chipsArr = new ArrayList<String>();
							 
							 if(gameDataArr!=null && gameDataArr.length>0 ){
								 
								 for(int j = 0; j < gameDataArr.length; j++){
									 
									 String[] gamedataSegment = gameDataArr[j].split(":"); // Game Segment Data Split
									 countArr.add(gamedataSegment[0]);
									 chipsArr.add(gamedataSegment[1]);
								 }
								 
								 gobj.setPT_GameChips(chipsArr);
								 gobj.setPT_GameCount(countArr);
							 }
							 
							 ptRes.add(gobj);
						 }
					 
					 }
				 }	
				 
			 }catch(OutOfMemoryError | Exception ex){
				 
				 // Players added before the error are still returned.
				 CommonMethods.displayStackTrace(ex);
			 }
		 }
		 
		 return ptRes;
	 }
	 
	 
	 
	 /**
	  * Keeps the last '*' segment starting with ptInvSldTimer and returns the text between its
	  * first and second ':', so a:1*ptInvSldTimer:30*b:2 gives 30; null, empty or no match gives
	  * an empty string.
	  */
	 public String parseInvSldTimer(String message){
	    	
	    	String invTimer = "";
			
			if(message==null || "".equals(message))return invTimer;
			
			try{
				
			 String[] pl = message.split(Pattern.quote("*"));
			 
			 String altStr = "";
			 
			 for(int i = 0; i < pl.length; i++){
				 
				 if(pl[i].startsWith("ptInvSldTimer")){
						
					 altStr = pl[i];
						
					}
				 
			 }

			 if(altStr!=null && !"".equalsIgnoreCase(altStr)){

				 String[] alt = altStr.split(":");
				 
				 if(alt!=null && alt.length>1)
					 invTimer = alt[1];

			 }
			 
			 
			
			}catch(OutOfMemoryError | Exception e){
				
				CommonMethods.displayStackTrace(e);
				
			}	
	    	
	    	
	    	return invTimer;
	    	
	    }
	 
	 
	 
	 public String extractPayloadLast(String message){

		 try{
			 
			 String[] ms =  message.split(Pattern.quote("#"));
			 return ms[1];

		 }catch(OutOfMemoryError | Exception ex){
			 CommonMethods.displayStackTrace(ex);
			 return null;
		 }

	 }
    
    
	 /**
	  * Same search as parseInvSldTimer for a POOL201_ENABLE_LVL segment, but the result defaults
	  * to 1 when the message is null, empty or lacks it.
	  */
	 public String parsePoolEnableLevel(String message) {

	        String poolLvl = "1";
	       
	        
	        if(message==null || "".equals(message))
	        	return poolLvl;
	        
	        try{
	            String[] pl = message.split(Pattern.quote("*"));
	            String altStr = "";
	            
	            for(int i = 0; i < pl.length; i++){
	            	
	            	if(pl[i].startsWith("POOL201_ENABLE_LVL")){
	            		altStr = pl[i];
	            	}

	            }

	            if(altStr!=null && !"".equalsIgnoreCase(altStr)){

	                String[] alt = altStr.split(":");
	                
	                if(alt!=null && alt.length>1){
	                	poolLvl = alt[1];
	                }

	            }

	        }catch(Exception ex){
	        	CommonMethods.displayStackTrace(ex);
	        }

		    return poolLvl;

	}    
	 
	 
	 
    /**
     * The payload holds three '~' parts: table rows, round info and match info. Rows are ','
     * separated and split on ':' by LobbyDataSplitter into rank, name, points, game count, chips,
     * social id, picture id and account, with empty rows skipped. All three parts must be present,
     * since reading a missing one throws and null is returned; a rank that is not a whole number
     * does the same.
     */
    public LeaderBoardEntity parseLobbyTableResult(String message) {

		LeaderBoardEntity lbE = new LeaderBoardEntity();

		try {
			ArrayList<LobbyTableEntry> tableResultList = new ArrayList<LobbyTableEntry>();
			String[] pData = message.split("#");
			String t = null;
			
			
			if(pData.length >0 && pData[1]!=null){
				
			// Main 3 Data Elements Obtained here
			String[] data = pData[1].split("~");	
			
			//Actual Table Data
			if(data.length>0 && data[0] != null) {

				t = data[0];
				String[] tData = t.split(",");

				// For a "PRTA#NO_TLB" message the table is left unset while round and match info
				// are still parsed.
				if(tData.length >= 0 && tData[0]!=null && !message.startsWith("PRTA#NO_TLB")){

					for (int i = 0; i < tData.length; i++) {

						// Skip Empty Entries
						if(!"".equals(tData[i])){

							String[] pArr = LobbyDataSplitter.stringSplitter(tData[i],":");

							LobbyTableEntry lTE = new LobbyTableEntry();

							if(pArr!=null){

								if(pArr.length >0 && pArr[0]!=null)
									lTE.setRank(Integer.parseInt(pArr[0]));
									
									if(pArr.length >1 && pArr[1]!=null)
									lTE.setPlayerName(pArr[1]);

									if(pArr.length >2 && pArr[2]!=null)
									lTE.setPoints(pArr[2]);
									
									if(pArr.length >3 && pArr[3]!=null)
									lTE.setGameCount(pArr[3]);

									if(pArr.length >4 && pArr[4]!=null)
									lTE.setChips(pArr[4]);

									if(pArr.length >5 && pArr[5]!=null)
									lTE.setSocialId(pArr[5]);
									
									if(pArr.length >6 && pArr[6]!=null)
									lTE.setPicId(pArr[6]);
									
								    if(pArr.length >7 && pArr[7]!=null)
									lTE.setAccount(pArr[7]);

									tableResultList.add(lTE);

							}

						}
				}
					
				// The list is set only when at least one row was parsed, so an empty table leaves
				// the entity's default.
				if(tableResultList.size() >0 )
					lbE.setTableEntries(tableResultList);					
			}
		}
			
			// Round Related Info
			if(data.length >0 && data[1]!=null){

				lbE.setRoundInfo(data[1]);

		    }	
			
			if(data.length >0 && data[2]!=null){

				String[] otArr = data[2].split(Pattern.quote(":"));
				
				if(otArr!=null){
					
					 // Each of the three match numbers is parsed and turned back into text,
					 // dropping leading zeros: 050:10:03 becomes 50, 10 and 3.
					 if(otArr.length >=0 && otArr[0]!=null)
						// maxPoint
						 otArr[0]= ""+Integer.parseInt(otArr[0]);
						 
				      if(otArr.length >=1 && otArr[1]!=null)
					     //maxGame
							otArr[1]= ""+Integer.parseInt(otArr[1]);
					  
					  if(otArr.length >=2 && otArr[2]!=null)
						 //Current Game
						  otArr[2]= ""+Integer.parseInt(otArr[2]);
					 
						lbE.setMatchInfo(otArr);
				}
			   
			}
		   }

		} catch (Exception ex) {

			CommonMethods.displayStackTrace(ex);
			return null;
		}

		return lbE;
	}

    
    /**
     * Reads up to four ',' fields from the second '#' segment by position: an enable flag true
     * only for Enable in any case, then lifetime count, game interval and total game count as
     * text. Any exception gives null.
     */
    public ToolTipEntity parseToolTip(String toolMsg) {

		ToolTipEntity tE = new ToolTipEntity();
		
		try {
			
			String[] str = toolMsg.split("#");
			
			if (toolMsg.length() > 1) {
				String[] strArr = str[1].split(",");
				
				for (int i = 0; i < strArr.length; i++) {
					
					if(i==0){
						if("Enable".equalsIgnoreCase(strArr[0]))
							tE.setToolTipEnable(true);
						else
							tE.setToolTipEnable(false);
						
					}else if(i==1){
						tE.setLifetimecount(strArr[1]);
						
					}else if(i==2){
						tE.setGameInterval(strArr[2]);
						
					}else if(i==3){
						tE.setTotalGameCount(strArr[3]);
				
					}
					
				}
			}
			
			return tE;
			
		}catch (Exception e) {
			
			CommonMethods.displayStackTrace(e);
			return null;
		}


	}
    
    
	
}

/*
 * Builds request strings for buddy and lobby actions in two forms. One form is an HTTP URL that
 * starts from AppProperties.httpURL and names a .json endpoint with query parameters; the other is
 * a short NAME#payload command with no base address. Each method only concatenates its arguments
 * and returns the result, and no state is kept beyond the single shared instance. The invite
 * command reads the current online and offline selections from AppDataContainer, so those must be
 * filled before it is called.
 */
package com.torranix.rummyking.buddy;

import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.AppProperties;
import com.torranix.rummyking.common.CommonMethods;

import java.util.ArrayList;

public class BuddyCommandBuilder {


	private static BuddyCommandBuilder instance = null;

	/**
	 * Creates the shared instance on first use; the second null test runs inside the lock so a
	 * thread that waited there keeps the instance another thread just made.
	 */
	public static BuddyCommandBuilder getInstance(){

		if(instance==null){

			synchronized(Object.class){

				instance = (instance==null) ? new BuddyCommandBuilder() : instance;

			}

		}

		return instance;

	}



	/**
	 * Appends the endpoint and the three values exactly as given: sndrucode A1, recvucode B2 and
	 * tableid 7 give httpURL followed by acceptBuddyReq.json?sndrucode=A1&recvucode=B2&tableid=7.
	 * If appending throws, the error is logged and the partly built string is returned.
	 */
	public String acceptBuddyRequestUrl(String sndrucode, String recvucode, String tableid) {

		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		try{

			sb.append("acceptBuddyReq");
			sb.append(".");
			sb.append("json");
			sb.append("?");
			sb.append("sndrucode");
			sb.append("=");
			sb.append(sndrucode);
			sb.append("&");
			sb.append("recvucode");
			sb.append("=");
			sb.append(recvucode);
			sb.append("&");
			sb.append("tableid");
			sb.append("=");
			sb.append(tableid);

		}catch(OutOfMemoryError | Exception ex){

			CommonMethods.displayStackTrace(ex);

		}

		return sb.toString();


	} 


	/**
	 * Same layout as acceptBuddyRequestUrl with the addBuddy endpoint; there is no catch here, so
	 * an error reaches the caller.
	 */
	public String addBuddyUrl(String sndrucode, String recvucode, String tableid) {


		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		sb.append("addBuddy");
		sb.append(".");
		sb.append("json");
		sb.append("?");
		sb.append("sndrucode");
		sb.append("=");
		sb.append(sndrucode);
		sb.append("&");
		sb.append("recvucode");
		sb.append("=");
		sb.append(recvucode);
		sb.append("&");
		sb.append("tableid");
		sb.append("=");
		sb.append(tableid);

		return sb.toString();

	}


	public String buddiesCountCommand(String usercode){

		String buddiesCount = "BuddiesCount" + "#" +usercode;

		return buddiesCount;

	}


	/**
	 * Produces InvBuddyToTable#online:<ids>*offline:<ids>*table,mode,bet,players; online a and b,
	 * no offline ids, table T1, type StakeGame, bet 10 and 4 players give
	 * InvBuddyToTable#online:a,b*offline:*T1,PlayStake,10,4. Returns null if any step throws.
	 */
	public String buildInviteBuddyCommand(ArrayList<String> onlineSelectedData, ArrayList<String> offlineSelectedData, String tableName, String  gameType, String betLimit, String players) {

		try{

			StringBuilder sb = new StringBuilder();
			sb.append("InvBuddyToTable");
			sb.append("#");
			sb.append("online");
			sb.append(":");


			// The selections are read from the shared container, not from the parameters.
			ArrayList<String> onlineData = AppDataContainer.getInstance().getOnlineSelectedData();

			for (int i = 0; i < onlineData.size(); i++) {

				sb.append(onlineData.get(i));

				// A comma is added only while a later item remains, so none follows the last id.
				if (onlineData.size() > i + 1) {
					sb.append(",");

				}
			}

			sb.append("*");
			sb.append("offline");
			sb.append(":");


			ArrayList<String> offlineData = AppDataContainer.getInstance().getOfflineSelectedData();

			for (int i = 0; i < offlineData.size(); i++) {

				sb.append(offlineData.get(i));

				if (offlineData.size() > i + 1) {
					sb.append(",");

				}

			}


			sb.append("*");
			sb.append(tableName);
			sb.append(",");
			
			
			// Compared ignoring case; any other game type, null included, selects PlayPool.
			if("stakegame".equalsIgnoreCase(gameType)){
				
				sb.append("PlayStake");
				
			}else{
				
				sb.append("PlayPool");
				
			}
			
			sb.append(",");
			sb.append(betLimit);
			sb.append(",");
			sb.append(players);

			return sb.toString();


		} catch (Exception e) {

			e.printStackTrace();
			return null;          

		}


	}

	
	/**
	 * The socialID argument is sent as the usercode query parameter.
	 */
	public String getBuddiesUrl(String socialID) {

		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		sb.append("getBuddies");
		sb.append(".");
		sb.append("json");
		sb.append("?");
		sb.append("usercode");
		sb.append("=");
		sb.append(socialID);

		return sb.toString();


	}

	
	public String buddyRequestCountCommand(String usercode){

		String buddyReq = "BuddyReqCount" + "#" +usercode;

		return buddyReq;

	}


	/**
	 * Same three-parameter query as the accept URL with the cancelBuddyReq endpoint, but without
	 * its error handling.
	 */
	public String cancelBuddyRequestUrl(String sndrucode, String recvucode, String tableid) {

		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		sb.append("cancelBuddyReq");
		sb.append(".");
		sb.append("json");
		sb.append("?");
		sb.append("sndrucode");
		sb.append("=");
		sb.append(sndrucode);
		sb.append("&");
		sb.append("recvucode");
		sb.append("=");
		sb.append(recvucode);
		sb.append("&");
		sb.append("tableid");
		sb.append("=");
		sb.append(tableid);

		return sb.toString();
		 

	}
	
	
	
	/**
	 * Gives LH#socialid:deviceId, e.g. LH#S1:D1; on a logged error the partly built text is
	 * returned.
	 */
	public String lobbyHeaderCommand(String socialid,String deviceId){
		
		StringBuilder sb = new StringBuilder();

		try{

			sb.append("LH");
			sb.append("#");
			sb.append(socialid);
			sb.append(":");
			sb.append(deviceId);
			
			return sb.toString();

		}catch(OutOfMemoryError|Exception ex){

			CommonMethods.displayStackTrace(ex);
		}

		
		return sb.toString();
		
	}
	
	
	public String pointsHistoryCommand(String socialid){
	
		StringBuilder sb = new StringBuilder();

		try{

			sb.append("PTHISTORY");
			sb.append("#");
			sb.append(socialid);
			
			
			return sb.toString();

		}catch(OutOfMemoryError|Exception ex){

			CommonMethods.displayStackTrace(ex);
		}

		
		return sb.toString();
		
		
	}
	
	

	/**
	 * On a logged error the URL built so far is returned.
	 */
	public String getBuddyRequestsUrl(String usercode) {

		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		try{

			sb.append("getBuddyReqs");
			sb.append(".");
			sb.append("json");
			sb.append("?");
			sb.append("usercode");
			sb.append("=");
			sb.append(usercode);

		}catch(OutOfMemoryError|Exception ex){

			CommonMethods.displayStackTrace(ex);
		}

		return sb.toString();

	}

	
	/**
	 * Same query and partial-result handling as acceptBuddyRequestUrl, with the rejectBuddyReq
	 * endpoint.
	 */
	public String rejectBuddyRequestUrl(String sndrucode, String recvucode, String tableid) {


		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		try{

			sb.append("rejectBuddyReq");
			sb.append(".");
			sb.append("json");
			sb.append("?");
			sb.append("sndrucode");
			sb.append("=");
			sb.append(sndrucode);
			sb.append("&");
			sb.append("recvucode");
			sb.append("=");
			sb.append(recvucode);
			sb.append("&");
			sb.append("tableid");
			sb.append("=");
			sb.append(tableid);

		}catch(OutOfMemoryError | Exception ex){

			CommonMethods.displayStackTrace(ex);
		}

		return sb.toString();

	}

	
	public String playerRemoveTableCommand(String socialid){
		
		
		String prt = "PRT" + "#" +socialid;
		return prt;
		
	}
	
	
	/**
	 * Same three-parameter query as addBuddyUrl, sent to the unfriendBuddy endpoint.
	 */
	public String unfriendBuddyUrl(String sndrucode, String recvucode, String tableid) {

		StringBuilder sb = new StringBuilder(AppProperties.httpURL);

		sb.append("unfriendBuddy");
		sb.append(".");
		sb.append("json");
		sb.append("?");
		sb.append("sndrucode");
		sb.append("=");
		sb.append(sndrucode);
		sb.append("&");
		sb.append("recvucode");
		sb.append("=");
		sb.append(recvucode);
		sb.append("&");
		sb.append("tableid");
		sb.append("=");
		sb.append(tableid);


		return sb.toString();

	}


}

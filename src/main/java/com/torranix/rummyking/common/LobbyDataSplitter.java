/*
 * Turns delimited text payloads into GameObject lists, keyed maps, entity objects,
 * SharedPreferences entries and static MyApplication fields. Each parser is a static method that
 * cuts its input with a fixed ladder of separators, most often '#', then '*' or '$', then ',' and
 * finally ':' between a key and its value, and it mostly matches keys ignoring case. Most methods
 * catch their exceptions, log them through CommonMethods.displayStackTrace and return what they
 * had built so far, an empty default or null. The game-list parsers share the static fields item,
 * gameTypeList and totalList and assign them again on every call.
 */
package com.torranix.rummyking.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torranix.rummyking.OfferProduct;
import com.torranix.rummyking.leagues.IndividualLeagueData;
import com.torranix.rummyking.leagues.LeaguePlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Has only static members and no instance state, so every method is called on the class itself.
 */
public class LobbyDataSplitter {

	/**
	 * Result list of the latest call to getGameData, getGameDataById, getGameLockData,
	 * getGameTypes or getInbetweenGameData. Each of these assigns a new list before filling it, so
	 * a list returned by an earlier call is not changed by a later one.
	 */
	private static ArrayList<GameObject> gameTypeList;
	/**
	 * Map returned by those same five parsers. After a call it holds one key, either the requested
	 * game type or id or a fixed label, whose value is gameTypeList; it stays empty when parsing
	 * threw before the put.
	 */
	private static HashMap<String, ArrayList<GameObject>> totalList;

	/**
	 * Sample list of eight '$'-separated entries in comma-and-colon form, passed to getGameData by
	 * main.
	 */
	private static String GameString = "Gid:1,Gtype:Bestofthree$Gid:2,Gtype:Bestofthree$Gid:3,Gtype:Bestofthree$Gid:4,Gtype:Bestofthree$Gid:5,Gtype:101pool$Gid:6,Gtype:101pool$Gid:7,Gtype:" + "101pool$Gid:8,Gtype:101pool";

	/**
	 * Pieces of the latest '$' split made by the shared game-list parsers; it is read only inside
	 * the call that set it.
	 */
	private static String[] item;

	/**
	 * Keeps the bonus keys whose value is 'true' in the text after the first '#'. For
	 * 'B#k1:true,k2:false,k3:TRUE' MyApplication.bonusValuesList ends up with k1 and k3, and text
	 * after a second '#' is dropped, because only piece 1 is read.
	 */
	public static void checkForDoubleUPBonusStatus(String result) {
		// The global list is replaced before parsing, so null input, input without '#' or a
		// failing entry leaves an empty or partly filled list, never the previous one.
		MyApplication.bonusValuesList = new ArrayList<BonusTypesEntity>();
		try {
			String[] splitBonusType = result.split("#");

			if (splitBonusType != null && splitBonusType.length > 1) {
				String bonusData = splitBonusType[1];
				String[] eachSplit = bonusData.split(",");
				if (eachSplit != null && eachSplit.length > 0) {
					for (int i = 0; i < eachSplit.length; i++) {
						BonusTypesEntity bonusTypesEntity = new BonusTypesEntity();
						// An entry without a value, such as 'k1' or 'k1:', splits into one piece,
						// so reading index 1 throws; the catch below ends the loop and keeps the
						// entries already added.
						String[] eachStatus = stringSplitter(
								eachSplit[i], ":");
						bonusTypesEntity.setBonusKey(eachStatus[0]);
						bonusTypesEntity.setBonusValue(eachStatus[1]);
						if ("true".equalsIgnoreCase(bonusTypesEntity.getBonusValue())) {
							MyApplication.bonusValuesList.add(bonusTypesEntity);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void displayValues(HashMap<String, ArrayList<GameObject>> hashMap, String gameType) {
		ArrayList<GameObject> list = hashMap.get(gameType);
		for (int i = 0; i < list.size(); i++) {
			GameObject obj = list.get(i);
		}
	}

	/**
	 * get ads details all in one
	 */
	public static boolean getAdsDtails(String resultString) {
		// This is the only value ever returned, and no branch sets it to true, so callers learn
		// the outcome only from the MyApplication flags written below.
		boolean isDefault = false;
		try {

			if (resultString == null || "".equals(resultString)) {
				isDefault = false;
			} else {
				// The 11 added below is the length of the AddsSwitch# marker, so adString starts
				// right after its '#'.
				int pos = resultString.indexOf("AddsSwitch#", 0);

				String adString = resultString.substring(pos + 11);

				// Sections are '~'-separated, each shaped name@key:value,key:value. Only sections
				// named logo or video are read, and a later section of the same name overwrites
				// values taken from an earlier one.
				String[] splitBySwitch = adString.split(Pattern.quote("~"));

				String greedy = "";
				String pokkt = "";
				String admob = "";
				String admobVideo = "";
				String appMeditaion = "";
				String youtube = "";
				String aprotator = "";
				String inmobi = "";
				String ironSource = "";
				String inmobiVideo = "";
				String unity = "";
				String mIntegral = "";
				String mIntegralVideo = "";

				for (int i = 0; i < splitBySwitch.length; ++i) {

					// A section without '@' gives a single piece and fails both length checks
					// below, so it is ignored.
					String[] splitBySymbol = splitBySwitch[i].split("@");

					if (splitBySymbol != null && splitBySymbol.length > 1) {
						// Banner-style keys. Three of them also appear in the video branch, but
						// each branch writes its own variable, so one key name can switch the two
						// kinds on independently.
						if ("logo".equalsIgnoreCase(splitBySymbol[0]) && splitBySymbol.length > 1) {
							String[] splitBycoma = splitBySymbol[1].split(",");
							for (int j = 0; j < splitBycoma.length; j++) {
								String[] splitByColon = splitBycoma[j]
										.split(":");
								// A pair without ':' or with an empty value fails the length
								// check; text after a second ':' in a pair is dropped.
								if (splitByColon != null && splitByColon.length > 1 && "greedy".equalsIgnoreCase(splitByColon[0])) {
									greedy = splitByColon[1];

								} else if (splitByColon != null && splitByColon.length > 1 && "admob".equalsIgnoreCase(splitByColon[0])) {
									admob = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "adRotator".equalsIgnoreCase(splitByColon[0])) {
									aprotator = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "inMobi".equalsIgnoreCase(splitByColon[0])) {
									inmobi = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "mIntegral".equalsIgnoreCase(splitByColon[0])) {
									mIntegral = splitByColon[1];
								}

							}
						}
					}

					if (splitBySymbol != null && splitBySymbol.length > 1) {
						// Video keys; an unlisted key or a pair without a value is ignored.
						if ("video".equalsIgnoreCase(splitBySymbol[0])) {
							String[] splitByComa = splitBySymbol[1].split(",");
							for (int j = 0; j < splitByComa.length; j++) {
								String[] splitByColon = splitByComa[j]
										.split(":");
								if (splitByColon != null && splitByColon.length > 1 && "pokkt".equalsIgnoreCase(splitByColon[0])) {
									pokkt = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "admob".equalsIgnoreCase(splitByColon[0])) {
									admobVideo = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "youtube".equalsIgnoreCase(splitByColon[0])) {
									youtube = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "appMediation".equalsIgnoreCase(splitByColon[0])) {
									appMeditaion = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "inMobi".equalsIgnoreCase(splitByColon[0])) {
									inmobiVideo = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "IronSource".equalsIgnoreCase(splitByColon[0])) {
									ironSource = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "unity".equalsIgnoreCase(splitByColon[0])) {
									unity = splitByColon[1];
								} else if (splitByColon != null && splitByColon.length > 1 && "mIntegral".equalsIgnoreCase(splitByColon[0])) {
									mIntegralVideo = splitByColon[1];
								}
							}
						}
					}

				}

				// Every flag is written on each call that gets this far: true only for 'true' in
				// any case, false otherwise, so a key missing from the payload switches its flag
				// off. All writes come after the loop, so an exception while parsing leaves every
				// flag at its earlier value.
				if ("true".equalsIgnoreCase(greedy)) {
					MyApplication.isGreedyEnable = true;
				} else {
					MyApplication.isGreedyEnable = false;
				}
				if ("true".equalsIgnoreCase(pokkt)) {
					MyApplication.isPokktEnable = true;
				} else {
					MyApplication.isPokktEnable = false;
				}
				if ("true".equalsIgnoreCase(admob)) {
					MyApplication.isAdmobEnable = true;
				} else {
					MyApplication.isAdmobEnable = false;
				}

				if ("true".equalsIgnoreCase(appMeditaion)) {
					MyApplication.isAppMediationEnable = true;
				} else {
					MyApplication.isAppMediationEnable = false;
				}

				if ("true".equalsIgnoreCase(youtube)) {
					MyApplication.isYouTubeEnable = true;
				} else {
					MyApplication.isYouTubeEnable = false;
				}

				if ("true".equalsIgnoreCase(aprotator)) {
					MyApplication.isAdRotator = true;
				} else {
					MyApplication.isAdRotator = false;
				}

				if ("true".equalsIgnoreCase(inmobi)) {
					MyApplication.isMobiEnable = true;
				} else {
					MyApplication.isMobiEnable = false;
				}
                if ("true".equalsIgnoreCase(ironSource)) {
                    MyApplication.isIronSourceEnable = true;
                } else {
                    MyApplication.isIronSourceEnable = false;
                }
                if ("true".equalsIgnoreCase(inmobiVideo)) {
                    MyApplication.isInmobiVideoAdEnable = true;
                } else {
                    MyApplication.isInmobiVideoAdEnable = false;
                }
				if ("true".equalsIgnoreCase(unity)) {
					MyApplication.isUnityVideoAdEnable = true;
				} else {
					MyApplication.isUnityVideoAdEnable = false;
				}

				if ("true".equalsIgnoreCase(mIntegral)) {
					MyApplication.ismIntegralEnable = true;
				} else {
					MyApplication.ismIntegralEnable = false;
				}

				if ("true".equalsIgnoreCase(mIntegralVideo)) {
					MyApplication.ismIntegralVideoAdEnable = true;
				} else {
					MyApplication.ismIntegralVideoAdEnable = false;
				}
                if ("true".equalsIgnoreCase(admobVideo)) {
                    MyApplication.isAdmobVideoEnable = true;
                } else {
                    MyApplication.isAdmobVideoEnable = false;
                }
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return isDefault;
	}

	/**
	 * get native and video ads priority order
	 */
	public static void getAdsPriorityDetails(String resultString) {

		// Both lists are replaced first, so null or empty input, or a payload without an AddOrder
		// segment, leaves them empty.
		MyApplication.nativeAdsPriorityList = new ArrayList<String>();
		MyApplication.videoAdsPriorityList = new ArrayList<String>();
		try {

			if (resultString == null || "".equals(resultString)) {
			} else {

				//splits the string by *
				String[] splitByStar = resultString.split(Pattern.quote("*"));

				for (int j = 0; j < splitByStar.length; j++) {

					// Every '*' segment starting with AddOrder appends to the lists, so two such
					// segments give the concatenation of their entries.
					if (splitByStar[j].startsWith("AddOrder")) {

						//removes AddOrder  
						int pos = splitByStar[j].indexOf("AddOrder@", 0);
						// 9 is the length of AddOrder@. The rest splits on '@': piece 0 is the
						// native list and piece 1 the video list, each ':'-separated in priority
						// order, and further pieces are ignored. 'AddOrder@a:b@c' gives native [a,
						// b] and video [c].
						String adString1 = splitByStar[j].substring(pos + 9);

						//splits the string by @
						String[] splitByAt = adString1.split("@");

						for (int i = 0; i < splitByAt.length; ++i) {

							if (i == 0) {
								//splits the string by :
								String[] splitByColon = splitByAt[i].split(":");
								for (int k = 0; k < splitByColon.length; k++) {

									MyApplication.nativeAdsPriorityList.add(splitByColon[k]);
								}
							} else if (i == 1) {
								//splits the string by :
								String[] splitByColon = splitByAt[i].split(":");
								for (int k = 0; k < splitByColon.length; k++) {

									MyApplication.videoAdsPriorityList.add(splitByColon[k]);
								}
							}

						}

					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}

	/**
	 * Returns the GOLD entries, in input order, from the '$'-separated list that follows the first
	 * '@'. For 'G@GID:5,GT:p,GOLD:1$GID:6,GT:p' only the object with gid 5 is returned, because
	 * the second entry has no GOLD:1.
	 */
	public static ArrayList<GameObject> getAllGoldGamesData(String allGameTypes) {
		// These two splits run before the try, so null input or input without '@' throws to the
		// caller instead of returning an empty list.
		String[] games = stringSplitter(allGameTypes, Pattern.quote("@"));
		games = stringSplitter(games[1], Pattern.quote("$"));
		ArrayList<GameObject> allGamesList = new ArrayList<GameObject>();

		try {
			if (games != null && games.length > 0) {
				// Level, league and the three coin values are declared outside the loop, so an
				// entry without one of these keys inherits the value of the last entry that had
				// it. The six values declared inside the loop start empty for each entry.
				String levelName = "";
				String leagueName = "";
				String getCoins = "";
				String buyDealCoins = "";
				String buyJokerCoins = "";

				for (int i = 0; i < games.length; i++) {

					// Pieces without a comma, such as an empty piece between two '$', are skipped.
					if (games[i] != null && games[i].length() > 0 && games[i].contains(",")) {
						GameObject gameObject = new GameObject();
						String[] str = stringSplitter(games[i], ",");
						String gid = "";
						String gType = "";
						String BT = "";
						String JR = "";
						String PL = "";
						String tableType = "";

						for (int j = 0; j < str.length; j++) {

							// Only the text between the first and second ':' becomes the value. A
							// pair without a value fails every length check and is ignored.
							String[] splitByColon = str[j].split(":");
							if (splitByColon.length > 1 && "GID".equalsIgnoreCase(splitByColon[0])) {
								gid = splitByColon[1];

							}
							if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
								gType = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
								BT = splitByColon[1];
							}

							if (splitByColon.length > 1 && "JR".equalsIgnoreCase(splitByColon[0])) {
								JR = splitByColon[1];
							}
							if (splitByColon.length > 1 && "PL".equalsIgnoreCase(splitByColon[0])) {
								PL = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LVL".equalsIgnoreCase(splitByColon[0])) {
								levelName = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LG".equalsIgnoreCase(splitByColon[0])) {
								leagueName = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GC".equalsIgnoreCase(splitByColon[0])) {
								getCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "DA".equalsIgnoreCase(splitByColon[0])) {
								buyDealCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BJ".equalsIgnoreCase(splitByColon[0])) {
								buyJokerCoins = splitByColon[1];
							}
							// Only the value 1 marks an entry GOLD; any other value leaves
							// tableType empty.
							if (splitByColon.length > 1 && "GOLD".equalsIgnoreCase(splitByColon[0])) {
								if (splitByColon[1] != null && splitByColon[1].length() > 0) {
									if ("1".equalsIgnoreCase(splitByColon[1])) {
										tableType = "GOLD";
									}
								}
							}

						}

						gameObject.setGid(gid);
						gameObject.setGtype(gType);
						gameObject.setBet(BT);
						gameObject.setJoker(JR);
						gameObject.setPlayers(PL);
						gameObject.setLevelName(levelName);
						gameObject.setLeagueName(leagueName);
						gameObject.setGet2CardsCoins(getCoins);
						gameObject.setDealMeAgainCoins(buyDealCoins);
						gameObject.setBuyJokerCoins(buyJokerCoins);
						gameObject.setTableType(tableType);
						// Non-GOLD entries are parsed in full and then dropped here.
						if ("GOLD".equalsIgnoreCase(gameObject.getTableType())) {
							allGamesList.add(gameObject);
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return allGamesList;
	}
	/**
	 * Builds a six-key map from comma-separated key:value pairs. TTimer, STimer and NTTimer are
	 * renamed tableTimer, showTimer and NpTableTimer, and a key not found maps to an empty string.
	 * For 'sc_chips:50,TTimer:30' the map holds sc_chips=50, tableTimer=30 and four empty values.
	 */
	public static HashMap<String, String> getAllSeedDataWithValues(String seedData) {
		HashMap<String, String> seedDataHashMap = new HashMap<String, String>();
		String scChips = "";
		String scCoins = "";
		String tTimer = "";
		String sTimer = "";
		String rTimer = "";
		String npTTimer = "";

		try {
			String[] playerData = seedData.split(",");

			for (int i = 0; i < playerData.length; i++) {

				// Keys are compared before the value is read, so a piece with an unknown key and
				// no ':' is simply not matched. A known key with no value throws on index 1, the
				// puts below are skipped and an empty map comes back; null input ends the same
				// way.
				String[] splitByColon = playerData[i].split(":");

				if ("sc_chips".equalsIgnoreCase(splitByColon[0])) {
					scChips = splitByColon[1];
				}
				if ("sc_coins".equalsIgnoreCase(splitByColon[0])) {
					scCoins = splitByColon[1];
				}
				if ("TTimer".equalsIgnoreCase(splitByColon[0])) {
					tTimer = splitByColon[1];
				}
				if ("STimer".equalsIgnoreCase(splitByColon[0])) {
					sTimer = splitByColon[1];
				}
				if ("RTimer".equalsIgnoreCase(splitByColon[0])) {
					rTimer = splitByColon[1];
				}

				if ("NTTimer".equalsIgnoreCase(splitByColon[0])) {
					npTTimer = splitByColon[1];
				}

			}

			// The map is filled only after the whole string has parsed, so it is either complete
			// with six keys or empty.
			seedDataHashMap.put("sc_chips", scChips);
			seedDataHashMap.put("sc_coins", scCoins);
			seedDataHashMap.put("tableTimer", tTimer);
			seedDataHashMap.put("showTimer", sTimer);
			seedDataHashMap.put("RTimer", rTimer);
			seedDataHashMap.put("NpTableTimer", npTTimer);

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return seedDataHashMap;
	}

	/**
	 * get the status of bet upgrade
	 */
	public static boolean getBetUpgradeValue(String resultString) {
		// Returns true only when the last '*' segment starting with BetUpgrd has 'true' in any
		// case as its value: 'x*BetUpgrd:TRUE' gives true. Null, empty or unmatched input gives
		// false.
		boolean isDefault = false;
		if (resultString == null || "".equals(resultString)) {
			return isDefault;
		} else {
			String f2f3Enable = "";
			String[] splitByStar = resultString.split(Pattern.quote("*"));
			String betString = "";
			for (int j = 0; j < splitByStar.length; j++) {
				// The match is a prefix test and the last matching segment wins, so a later
				// segment whose key merely begins with BetUpgrd replaces an earlier one.
				if (splitByStar[j].startsWith("BetUpgrd")) {
					betString = splitByStar[j];
				}
			}
			if (betString == null || "".equalsIgnoreCase(betString)) {
			} else {
				// The value is the text between the first and second ':' of the segment; a segment
				// with nothing after its key leaves it empty.
				String[] splitByColon = betString.split(":");
				if (splitByColon != null && splitByColon.length > 1) {
					f2f3Enable = splitByColon[1];
				}
			}
			if ("true".equalsIgnoreCase(f2f3Enable)) {
				return true;
			} else {
				return isDefault;
			}
		}

	}

	/**
	 * Get buddy request accept slider timer
	 */
	public static String getBuddyReqAccptTimer(String resultString) {
		// Returns the value after the first ':' of the last '*' segment starting with
		// BUDDYREQ_ACK_SLIDER_TIMER, as text: 'BUDDYREQ_ACK_SLIDER_TIMER:15' gives "15". No such
		// segment, or no value, gives an empty string.
		String sliderTimer = "";
		if (resultString == null || "".equals(resultString)) {
			return sliderTimer;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String rebuyTimerString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					// This prefix does not overlap the one read by getBuddyReqTimer, since neither
					// key begins with the other.
					if (splitByStar[j].startsWith("BUDDYREQ_ACK_SLIDER_TIMER")) {
						rebuyTimerString = splitByStar[j];
					}
				}
				if (rebuyTimerString == null || "".equalsIgnoreCase(rebuyTimerString)) {
				} else {
					String[] splitByColon = rebuyTimerString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						sliderTimer = splitByColon[1];
					}
				}
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return sliderTimer;

	}

	/**
	 * Get buddy request slider timer
	 */
	public static String getBuddyReqTimer(String resultString) {
		// Same lookup as getBuddyReqAccptTimer for segments starting with BUDDYREQ_SLIDER_TIMER; a
		// segment like 'BUDDYREQ_SLIDER_TIMER:' splits into one piece and yields an empty string.
		String sliderTimer = "";
		if (resultString == null || "".equals(resultString)) {
			return sliderTimer;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String rebuyTimerString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("BUDDYREQ_SLIDER_TIMER")) {
						rebuyTimerString = splitByStar[j];
					}
				}
				if (rebuyTimerString == null || "".equalsIgnoreCase(rebuyTimerString)) {
				} else {
					String[] splitByColon = rebuyTimerString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						sliderTimer = splitByColon[1];
					}
				}
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return sliderTimer;
	}
	/**
	 * Turns comma-separated user:card pairs into GameObjects with both parts trimmed: 'p1:5H,
	 * p2:KD' gives two objects, the second with user p2 and card KD. A pair without ':' throws,
	 * and the list returned holds only the pairs before it; null input gives an empty list.
	 */
	public static ArrayList<GameObject> getCutForSeatData(String cutForSeatData) {
		ArrayList<GameObject> cfsResultList = new ArrayList<GameObject>();
		try {
			String[] username_playerCutCard = cutForSeatData.split(",");

			for (int i = 0; i < username_playerCutCard.length; i++) {
				GameObject gameObject = new GameObject();
				String[] userCFS = stringSplitter(username_playerCutCard[i], ":");
				gameObject.setCfsUsername(userCFS[0].trim());
				gameObject.setCfscard(userCFS[1].trim());
				cfsResultList.add(gameObject);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return cfsResultList;
	}
	/**
	 * Stores the DEXPIRY and DCOOL values of the last '*' segment starting with DEXPIRY into the
	 * DecoyDataInLD preferences as DExpiryTime and DCool. Both keys must sit in that same segment,
	 * comma-separated: 'a*DEXPIRY:30,DCOOL:10' stores "30" and "10".
	 */
	public static void getDecoyTimerDetails(Context context, String resultString) {
		// The preferences are opened before the input is checked; null or empty input then writes
		// nothing and keeps the stored values.
		SharedPreferences prefsdecoyData = context.getSharedPreferences("DecoyDataInLD", Context.MODE_PRIVATE);

		if (resultString == null || "".equals(resultString)) {

		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String rebuyJoinData = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("DEXPIRY")) {
						rebuyJoinData = splitByStar[j];
					}
				}
				if (rebuyJoinData == null || "".equalsIgnoreCase(rebuyJoinData)) {
				} else {
					String[] commaSplit = rebuyJoinData.split(",");
					for (int i = 0; i < commaSplit.length; i++) {
						String splitByColon[] = commaSplit[i].split(":");
						if (splitByColon != null && splitByColon[0].equalsIgnoreCase("DEXPIRY")) {
							if (splitByColon != null && splitByColon.length > 1 && splitByColon[1] != null) {
								// commit writes synchronously, and each key opens its own editor,
								// so a stored DEXPIRY stays stored even if a later pair throws.
								prefsdecoyData.edit().putString("DExpiryTime", splitByColon[1]).commit();
							}
						}
						if (splitByColon != null && splitByColon[0].equalsIgnoreCase("DCOOL")) {
							if (splitByColon != null && splitByColon.length > 1 && splitByColon[1] != null) {
								prefsdecoyData.edit().putString("DCool", splitByColon[1]).commit();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads the last '*' segment starting with DEMO as DEMO:chips:coins: 'DEMO:500:20' gives chips
	 * 500, coins 20 and type DEMO. Without such a segment the entity comes back with none of its
	 * setters called.
	 */
	public static BonusEntity getDemoGameBonusInfo(String resultString) {
		BonusEntity demoBonusInfo = new BonusEntity();
		if (resultString == null || "".equals(resultString)) {
			return demoBonusInfo;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String demoGameString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("DEMO")) {
						demoGameString = splitByStar[j];
					}
				}
				if (demoGameString == null || "".equalsIgnoreCase(demoGameString)) {
				} else {
					String[] splitByColon = demoGameString.split(":");
					String chips = "";
					String coins = "";
					if (splitByColon != null && splitByColon.length > 1) {
						chips = splitByColon[1];
					}
					// Coins are optional: 'DEMO:500' sets chips and passes an empty string for
					// coins.
					if (splitByColon != null && splitByColon.length > 2) {
						coins = splitByColon[2];
					}
					demoBonusInfo.setBonusChips(chips);
					demoBonusInfo.setBonusCoins(coins);
					demoBonusInfo.setBonusType("DEMO");
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return demoBonusInfo;
	}
	/**
	 * Reads two switches from the last '*' segment starting with DGAME, written in that one
	 * segment as DGAME:v,DGSKIP:v. 'DGAME:1,DGSKIP:0' sets the demo switch to "1" and the skip
	 * switch to "0"; an absent key or one without a value leaves its setter uncalled.
	 */
	public static BonusEntity getDemoGameInfo(String resultString) {
		BonusEntity demoGameInfo = new BonusEntity();
		if (resultString == null || "".equals(resultString)) {
			return demoGameInfo;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String demoGame = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("DGAME")) {
						demoGame = splitByStar[j];
					}
				}
				if (demoGame == null || "".equalsIgnoreCase(demoGame)) {
				} else {
					String[] commaSplit = demoGame.split(",");
					for (int i = 0; i < commaSplit.length; i++) {
						String splitByColon[] = commaSplit[i].split(":");
						if (splitByColon != null && splitByColon[0].equalsIgnoreCase("DGAME")) {
							if (splitByColon != null && splitByColon.length > 1 && splitByColon[1] != null) {
								demoGameInfo.setDemoGameEnable(splitByColon[1]);
							}
						}
						if (splitByColon != null && splitByColon[0].equalsIgnoreCase("DGSKIP")) {
							if (splitByColon != null && splitByColon.length > 1 && splitByColon[1] != null) {
								demoGameInfo.setDemoSkipEnable(splitByColon[1]);
							}
						}
					}

				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}

		return demoGameInfo;
	}
	/**
	 * Returns a one-key map from gameType to the non-GOLD entries whose GT equals gameType
	 * ignoring case, in input order. For 'GID:1,GT:pool$GID:2,GT:deal$GID:3,GT:pool,GOLD:1' and
	 * gameType 'Pool' the list holds only the entry with gid 1.
	 */
	public static HashMap<String, ArrayList<GameObject>> getGameData(String allGames, String gameType) {
		// The split runs before the try, so null input throws to the caller before any static
		// field is replaced.
		item = stringSplitter(allGames, Pattern.quote("$"));
		gameTypeList = new ArrayList<GameObject>();
		totalList = new HashMap<String, ArrayList<GameObject>>();

		try {
			if (item != null && item.length > 0) {
				// As in getAllGoldGamesData, these five values carry over from the last earlier
				// entry that set them.
				String levelName = "";
				String leagueName = "";
				String getCoins = "";
				String buyDealCoins = "";
				String buyJokerCoins = "";

				for (int i = 0; i < item.length; i++) {

					if (item[i] != null && item[i].length() > 0 && item[i].contains(",")) {
						GameObject gameObject = new GameObject();
						String[] str = stringSplitter(item[i], ",");
						String gid = "";
						String gType = "";
						String BT = "";
						String JR = "";
						String PL = "";
						String tableType = "";

						for (int j = 0; j < str.length; j++) {

							String[] splitByColon = str[j].split(":");
							if (splitByColon.length > 1 && "GID".equalsIgnoreCase(splitByColon[0])) {
								gid = splitByColon[1];
								
							}
							if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
								gType = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
								BT = splitByColon[1];
							}

							if (splitByColon.length > 1 && "JR".equalsIgnoreCase(splitByColon[0])) {
								JR = splitByColon[1];
							}
							if (splitByColon.length > 1 && "PL".equalsIgnoreCase(splitByColon[0])) {
								PL = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LVL".equalsIgnoreCase(splitByColon[0])) {
								levelName = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LG".equalsIgnoreCase(splitByColon[0])) {
								leagueName = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GC".equalsIgnoreCase(splitByColon[0])) {
								getCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "DA".equalsIgnoreCase(splitByColon[0])) {
								buyDealCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BJ".equalsIgnoreCase(splitByColon[0])) {
								buyJokerCoins = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GOLD".equalsIgnoreCase(splitByColon[0])) {
								if (splitByColon[1] != null && splitByColon[1].length() > 0) {
									if ("1".equalsIgnoreCase(splitByColon[1])) {
										tableType = "GOLD";
									}
								}

							}

						}
						gameObject.setGid(gid);
						gameObject.setGtype(gType);
						gameObject.setBet(BT);
						gameObject.setJoker(JR);
						gameObject.setPlayers(PL);
						gameObject.setLevelName(levelName);
						gameObject.setLeagueName(leagueName);
						gameObject.setGet2CardsCoins(getCoins);
						gameObject.setDealMeAgainCoins(buyDealCoins);
						gameObject.setBuyJokerCoins(buyJokerCoins);
						gameObject.setTableType(tableType);
						// GOLD entries are left out even when their GT matches;
						// getAllGoldGamesData and getSelectedGoldTable return those instead.
						if (gType.equalsIgnoreCase(gameType)) {
							if ("".equalsIgnoreCase(gameObject.getTableType())) {
								gameTypeList.add(gameObject);
							}
						}

					}
				}
			}
			// Reached only when parsing did not throw; otherwise the map is returned without any
			// key.
			totalList.put(gameType, gameTypeList);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return totalList;
	}

	/**
	 * The same lookup over game entries that come as a list (CommonMethods.pointsRummyData /
	 * PlayPoolData): they are joined with '$' into the string form.
	 */
	public static HashMap<String, ArrayList<GameObject>> getGameDataById(ArrayList<String> allGames, String gameId) {
		// TextUtils.join of an empty list gives an empty string, which parses to a map holding
		// gameId with an empty list.
		return getGameDataById(TextUtils.join("$", allGames), gameId);
	}

	/**
	 * Like getGameData, but selects by gid instead of game type and keeps GOLD entries as well.
	 * With 'GID:4,GT:a$GID:5,GT:b' and gameId '5' the list holds the second entry.
	 */
	public static HashMap<String, ArrayList<GameObject>> getGameDataById(String allGames, String gameId) {
		item = stringSplitter(allGames, Pattern.quote("$"));
		gameTypeList = new ArrayList<GameObject>();
		totalList = new HashMap<String, ArrayList<GameObject>>();

		try {
			if (item != null && item.length > 0) {
				String levelName = "";
				String leagueName = "";
				String getCoins = "";
				String buyDealCoins = "";
				String buyJokerCoins = "";

				for (int i = 0; i < item.length; i++) {

					if (item[i] != null && item[i].length() > 0 && item[i].contains(",")) {
						GameObject gameObject = new GameObject();
						String[] str = stringSplitter(item[i], ",");
						String gid = "";
						String gType = "";
						String BT = "";
						String JR = "";
						String PL = "";
						String tableType = "";

						for (int j = 0; j < str.length; j++) {

							String[] splitByColon = str[j].split(":");
							// This key test is a case-sensitive contains, unlike the
							// equalsIgnoreCase tests used elsewhere, so a key that merely contains
							// GID also sets gid, and a lower-case gid key does not.
							if (splitByColon.length > 1 && splitByColon[0].contains("GID")) {
								gid = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
								gType = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
								BT = splitByColon[1];
							}

							if (splitByColon.length > 1 && "JR".equalsIgnoreCase(splitByColon[0])) {
								JR = splitByColon[1];
							}
							if (splitByColon.length > 1 && "PL".equalsIgnoreCase(splitByColon[0])) {
								PL = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LVL".equalsIgnoreCase(splitByColon[0])) {
								levelName = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LG".equalsIgnoreCase(splitByColon[0])) {
								leagueName = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GC".equalsIgnoreCase(splitByColon[0])) {
								getCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "DA".equalsIgnoreCase(splitByColon[0])) {
								buyDealCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BJ".equalsIgnoreCase(splitByColon[0])) {
								buyJokerCoins = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GOLD".equalsIgnoreCase(splitByColon[0])) {
								if (splitByColon[1] != null && splitByColon[1].length() > 0) {
									if ("1".equalsIgnoreCase(splitByColon[1])) {
										tableType = "GOLD";
									}
								}

							}

						}
						gameObject.setGid(gid);
						gameObject.setGtype(gType);
						gameObject.setBet(BT);
						gameObject.setJoker(JR);
						gameObject.setPlayers(PL);
						gameObject.setLevelName(levelName);
						gameObject.setLeagueName(leagueName);
						gameObject.setGet2CardsCoins(getCoins);
						gameObject.setDealMeAgainCoins(buyDealCoins);
						gameObject.setBuyJokerCoins(buyJokerCoins);
						gameObject.setTableType(tableType);

						// A gid that occurs twice in the input adds one list element per
						// occurrence.
						if (gid.equalsIgnoreCase(gameId)) {

							gameTypeList.add(gameObject);

						}
					}
				}
			}
			totalList.put(gameId, gameTypeList);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return totalList;
	}

	/**
	 * True only when the last '*' segment starting with FTUE_TOOL_TIP has 'true' after its first
	 * ':'; every other case, a caught exception included, returns false.
	 */
	public static boolean getGameFtueToolTipFlag(String resultString) {
		boolean isDefault = false;
		String rummyGameFTUE = "";
		try {
			if (resultString == null || "".equals(resultString)) {
				return isDefault;
			} else {
				String[] splitByStar = resultString.split(Pattern
						.quote("*"));
				String gameFtueString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("FTUE_TOOL_TIP")) {
						gameFtueString = splitByStar[j];
					}
				}
				if (gameFtueString == null || "".equalsIgnoreCase(gameFtueString)) {
				} else {
					String[] splitByColon = gameFtueString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						rummyGameFTUE = splitByColon[1];
					}
				}
				if ("true".equalsIgnoreCase(rummyGameFTUE)) {
					return true;
				} else {
					return isDefault;
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return isDefault;

	}

	/**
	 * Parses every comma-bearing '$' entry, GOLD or not, and returns all of them under the fixed
	 * key allgameTypes. That key differs in case from AllGameTypes used by getGameTypes, and map
	 * lookups are case-sensitive.
	 */
	public static HashMap<String, ArrayList<GameObject>> getGameLockData(String allGames) {
		// The map is created before the try while the split is inside it, so null input returns an
		// empty map with no key rather than throwing.
		totalList = new HashMap<String, ArrayList<GameObject>>();
		try {
			item = stringSplitter(allGames, Pattern.quote("$"));
			gameTypeList = new ArrayList<GameObject>();

			if (item != null && item.length > 0) {
				String levelName = "";
				String leagueName = "";

				for (int i = 0; i < item.length; i++) {

					if (item[i] != null && item[i].length() > 0 && item[i].contains(",")) {
						GameObject gameObject = new GameObject();
						String[] str = stringSplitter(item[i], ",");
						String gid = "";
						String gType = "";
						String BT = "";
						String JR = "";
						String tableType = "";

						for (int j = 0; j < str.length; j++) {

							String[] splitByColon = str[j].split(":");
							if (splitByColon.length > 1 && "GID".equalsIgnoreCase(splitByColon[0])) {
								gid = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
								gType = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
								BT = splitByColon[1];
							}

							if (splitByColon.length > 1 && "JR".equalsIgnoreCase(splitByColon[0])) {
								JR = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LVL".equalsIgnoreCase(splitByColon[0])) {
								levelName = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LG".equalsIgnoreCase(splitByColon[0])) {
								leagueName = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GOLD".equalsIgnoreCase(splitByColon[0])) {
								if (splitByColon[1] != null && splitByColon[1].length() > 0) {
									if ("1".equalsIgnoreCase(splitByColon[1])) {
										tableType = "GOLD";
									}
								}
							}

						}
						gameObject.setGid(gid);
						gameObject.setGtype(gType);
						gameObject.setBet(BT);
						gameObject.setJoker(JR);
						// Players are always blank here, and the coin fields are never set, even
						// when the entry carries PL, GC, DA or BJ.
						gameObject.setPlayers("");
						gameObject.setLevelName(levelName);
						gameObject.setLeagueName(leagueName);
						gameObject.setTableType(tableType);

						gameTypeList.add(gameObject);

					}
				}
			}
			totalList.put("allgameTypes", gameTypeList);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return totalList;
	}
	/**
	 * Parses '$'-separated seats written as position:name:score:gender:id:level:league:type. Index
	 * 7 is read without a length check, so each seat needs eight fields; a shorter seat throws,
	 * and the list returned holds only the seats before it.
	 */
	public static ArrayList<GameObject> getGameSeatsData(String seatsData) {
		// This split is outside the try, so null input throws to the caller.
		String[] str1 = stringSplitter(seatsData, Pattern.quote("$"));
		ArrayList<GameObject> seatsList = new ArrayList<GameObject>();

		try {
			for (int i = 0; i < str1.length; i++) {
				GameObject obj = new GameObject();
				String[] seatsString = stringSplitter(str1[i], ":");
				obj.setSeatposition(seatsString[0]);
				obj.setPlayername(seatsString[1]);
				obj.setScore(seatsString[2]);
				obj.setGender(seatsString[3]);
				obj.setSeatFBId(seatsString[4]);
				if (seatsString.length > 5 && seatsString[5] != null) {
					obj.setLevelName(seatsString[5]);
				}
				if (seatsString.length > 6 && seatsString[6] != null) {
					obj.setLeagueName(seatsString[6]);
				}
				obj.setPlayerType(seatsString[7]);

				CommonMethods.updateBuddyEntity(obj, seatsString[1]);
				seatsList.add(obj);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return seatsList;
	}
	/**
	 * Turns each '$'-separated entry of three comma-separated key:value fields into a server name,
	 * port and ip by position, without checking the keys. 'n:s1,p:9000,i:host1' gives name s1,
	 * port 9000 and ip host1.
	 */
	public static ArrayList<GameObject> getGameServerData(String allserverData) {
		String[] serverDataSplit = stringSplitter(allserverData, Pattern.quote("$"));
		ArrayList<GameObject> serverDataList = new ArrayList<GameObject>();
		try {
			for (int i = 0; i < serverDataSplit.length; i++) {
				GameObject gameObject = new GameObject();
				String[] str = stringSplitter(serverDataSplit[i], ",");
				String servername = "", port = "", ip = "";
				// Each of the three fields is read only when the first field contains ':'; an
				// entry that fails this still adds an object with empty values.
				if (str.length > 0 && str[0].contains(":")) {
					servername = getKeyValue(str[0], ":");
				}

				if (str.length > 1 && str[0].contains(":")) {
					// getKeyValue throws on a field without ':', which the catch turns into a list
					// holding only the earlier servers.
					port = getKeyValue(str[1], ":");
				}

				if (str.length > 2 && str[0].contains(":")) {
					ip = getKeyValue(str[2], ":");
				}

				gameObject.setServername(servername);
				gameObject.setPort(port);
				gameObject.setIp(ip);
				serverDataList.add(gameObject);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return serverDataList;
	}

	/**
	 * True only when the last '*' segment starting with REGISTER_TO_TABLE carries 'true'; null or
	 * empty input falls through to the final return and gives false.
	 */
	public static boolean getGameStartForNewUsersFlag(String resultString) {
		boolean gaemStartForNeUsersFlag = false;
		String gaemStartForNewUsers = "";
		try {
			if (resultString == null || "".equals(resultString)) {
			} else {
				String[] splitByStar = resultString.split(Pattern
						.quote("*"));
				String gameFtueString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("REGISTER_TO_TABLE")) {
						gameFtueString = splitByStar[j];
					}
				}
				if (gameFtueString == null || "".equalsIgnoreCase(gameFtueString)) {
				} else {
					String[] splitByColon = gameFtueString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						gaemStartForNewUsers = splitByColon[1];
					}
				}
				if ("true".equalsIgnoreCase(gaemStartForNewUsers)) {
					return true;
				} else {
					return gaemStartForNeUsersFlag;
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return gaemStartForNeUsersFlag;

	}

	/**
	 * get game types which are separated with $
	 * 
	 * @param allGames
	 *            entire string.
	 * @return HashMap<String, ArrayList<GameObject>>
	 */
	public static HashMap<String, ArrayList<GameObject>> getGameTypes(String allGames) {
		// Returns every comma-bearing '$' entry under the key AllGameTypes, filling only id, type,
		// bet, joker, players and table type; level, league and coin keys are not read. Null input
		// throws to the caller because the split comes before the try.
		item = stringSplitter(allGames, Pattern.quote("$"));
		gameTypeList = new ArrayList<GameObject>();
		totalList = new HashMap<String, ArrayList<GameObject>>();
		try {
			if (item != null && item.length > 0) {

				for (int i = 0; i < item.length; i++) {

					if (item[i] != null && item[i].length() > 0 && item[i].contains(",")) {
						GameObject gameObject = new GameObject();
						String[] str = stringSplitter(item[i], ",");
						String gid = "";
						String gType = "";
						String BT = "";
						String JR = "";
						String PL = "";
						String tableType = "";

						for (int j = 0; j < str.length; j++) {

							String[] splitByColon = str[j].split(":");
							if (splitByColon.length > 1 && "GID".equalsIgnoreCase(splitByColon[0])) {
								gid = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
								gType = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
								BT = splitByColon[1];
							}

							if (splitByColon.length > 1 && "JR".equalsIgnoreCase(splitByColon[0])) {
								JR = splitByColon[1];
							}
							if (splitByColon.length > 1 && "PL".equalsIgnoreCase(splitByColon[0])) {
								PL = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GOLD".equalsIgnoreCase(splitByColon[0])) {
								if (splitByColon[1] != null && splitByColon[1].length() > 0) {
									if ("1".equalsIgnoreCase(splitByColon[1])) {
										tableType = "GOLD";
									}
								}

							}

						}
						gameObject.setGid(gid);
						gameObject.setGtype(gType);
						gameObject.setBet(BT);
						gameObject.setJoker(JR);
						gameObject.setPlayers(PL);
						gameObject.setTableType(tableType);
						gameTypeList.add(gameObject);
					}
				}
			}
			totalList.put("AllGameTypes", gameTypeList);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return totalList;
	}

	/**
	 * Saves four '*'-separated KEY:value flags into the GT_FLAG_DETAILS preferences under
	 * lower-case names. 'GT_DEFAULT:3*GT_ORDER:5,2,7' stores gt_default=3 and gt_order=5,2,7;
	 * commas survive because only ':' splits a flag, but text after a second ':' is lost.
	 */
	public static void getGoldTableFlags(String goldTableValues, Context context) {
		SharedPreferences goldPreference = context.getSharedPreferences("GT_FLAG_DETAILS", Context.MODE_PRIVATE);

		// Input without any '*' is ignored entirely, so even a single flag needs a '*' next to it.
		if (goldTableValues != null && goldTableValues.length() > 0 && goldTableValues.contains("*")) {
			String[] gtFlags = goldTableValues.split(Pattern.quote("*"));
			if (gtFlags != null) {
				for (int i = 0; i < gtFlags.length; i++) {
					if (gtFlags[i] != null && gtFlags[i].length() > 0) {
						String[] flags = gtFlags[i].split(":");
						if (flags != null && flags.length > 1) {
							if ("GT_DEFAULT".equalsIgnoreCase(flags[0])) {
								// Unknown keys are skipped; a key present overwrites its stored
								// value, and keys absent from the input keep theirs.
								goldPreference.edit().putString("gt_default", flags[1]).commit();
							} else if ("GT_ORDER".equalsIgnoreCase(flags[0])) {
								goldPreference.edit().putString("gt_order", flags[1]).commit();
							} else if ("FREE_CO_VID_ADS".equalsIgnoreCase(flags[0])) {
								goldPreference.edit().putString("free_co_vid_ads", flags[1]).commit();
							} else if ("GT_HELP".equalsIgnoreCase(flags[0])) {
								goldPreference.edit().putString("gt_help", flags[1]).commit();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Orders games by the comma-separated ids in order: each id appends every game whose gid
	 * matches it ignoring case. With games 2, 5, 9 and order '5,2' the result is 5 then 2; game 9
	 * is dropped, and an id listed twice appears twice.
	 */
	public static ArrayList<GameObject> getGoldTableSortedOrder(ArrayList<GameObject> unOrderGoldData, String order, String defaultGoldTale) {
		ArrayList<GameObject> order_list = new ArrayList<GameObject>();

		// Null or empty order returns an empty list, not the input list.
		if (order != null && order.length() > 0) {

			String[] eachOrder = order.split(",");
			for (int i = 0; i < eachOrder.length; i++) {
				for (int j = 0; j < unOrderGoldData.size(); j++) {
					if (unOrderGoldData.get(j).getGid().equalsIgnoreCase(eachOrder[i])) {
						order_list.add(unOrderGoldData.get(j));
					}
				}
			}
		}

		return order_list;
	}

	/**
	 * Returns the value of the last '*' segment starting with GOLD_TABLE_ENABLE_LVL as unparsed
	 * text, or an empty string when there is none.
	 */
	public static String getGoldTableunlockLevel(String resultString) {
		String goldTableLevelString = "";
		if (resultString == null || "".equals(resultString)) {
			return goldTableLevelString;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String tableLevelString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("GOLD_TABLE_ENABLE_LVL")) {
						tableLevelString = splitByStar[j];
					}
				}
				if (tableLevelString == null || "".equalsIgnoreCase(tableLevelString)) {
				} else {
					String[] splitByColon = tableLevelString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						goldTableLevelString = splitByColon[1];
					}
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return goldTableLevelString;
	}

	/**
	 * to get Guest automatic re registration info.
	 */
	public static GuestAutoRegistrationEntity getGuestAutoRegisterInfo(String resultString) {
		// Reads GST_AUTO_REG:type:delay from the last matching '*' segment. Each part is set only
		// when present and non-empty, so 'GST_AUTO_REG:1' sets the type and leaves the delay
		// setter uncalled.
		GuestAutoRegistrationEntity guestAutoRegData = new GuestAutoRegistrationEntity();
		if (resultString == null || "".equals(resultString)) {
			return guestAutoRegData;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String rebuyJoinData = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("GST_AUTO_REG")) {
						rebuyJoinData = splitByStar[j];
					}
				}
				if (rebuyJoinData == null || "".equalsIgnoreCase(rebuyJoinData)) {
				} else {
					String[] splitByColon = rebuyJoinData.split(":");
					String registrationType = "";
					String autoRegDelay = "";
					if (splitByColon != null && splitByColon.length > 1 && splitByColon[1] != null && !"".equalsIgnoreCase(splitByColon[1])) {
						registrationType = splitByColon[1];
						guestAutoRegData.setIsGstAutoRegister(registrationType);
					}
					if (splitByColon != null && splitByColon.length > 2 && splitByColon[2] != null && !"".equalsIgnoreCase(splitByColon[2])) {
						autoRegDelay = splitByColon[2];
						guestAutoRegData.setAutoRegDelay(autoRegDelay);
					}
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return guestAutoRegData;
	}

	/**
	 * Unlike getGameData, every '$' piece is parsed with no comma or GOLD test, and only id, type,
	 * bet and players are read; pieces whose GT equals gameType ignoring case are kept under that
	 * key.
	 */
	public static HashMap<String, ArrayList<GameObject>> getInbetweenGameData(String allGames, String gameType) {
		// Outside the try, so null input throws to the caller.
		item = stringSplitter(allGames, Pattern.quote("$"));
		gameTypeList = new ArrayList<GameObject>();
		totalList = new HashMap<String, ArrayList<GameObject>>();

		try {
			for (int i = 0; i < item.length; i++) {
				GameObject gameObject = new GameObject();
				String[] str = stringSplitter(item[i], ",");
				String gid = "";
				String gType = "";
				String BT = "";
				String PL = "";

				for (int j = 0; j < str.length; j++) {

					String[] splitByColon = str[j].split(":");
					if (splitByColon.length > 1 && "GID".equalsIgnoreCase(splitByColon[0])) {
						gid = splitByColon[1];
					}
					if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
						gType = splitByColon[1];
					}

					if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
						BT = splitByColon[1];
					}

					if (splitByColon.length > 1 && "PL".equalsIgnoreCase(splitByColon[0])) {
						PL = splitByColon[1];
					}

				}

				gameObject.setGid(gid);
				gameObject.setGtype(gType);
				gameObject.setBet(BT);
				gameObject.setPlayers(PL);
				if (gType.equalsIgnoreCase(gameType)) {

					gameTypeList.add(gameObject);
				}
			}

			totalList.put(gameType, gameTypeList);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return totalList;
	}

	/**
	 * Parses comma-separated player records, each of eight '$'-separated key:value fields read by
	 * position; fields 1, 3, 4 and 5 may hold two values joined by '@'. A record with fewer
	 * fields, or a field without a value, makes the whole call return null.
	 */
	public static ArrayList<IndividualLeagueData> getIndividualLeaugeData(String pData, String individualLData) {
		try {
			ArrayList<IndividualLeagueData> indiLData = new ArrayList<IndividualLeagueData>();
			String[] leageData = individualLData.split(",");

			for (int i = 0; i < leageData.length; i++) {
				IndividualLeagueData iLeagueData = new IndividualLeagueData();
				String[] commaSplt = stringSplitter(leageData[i], Pattern.quote("$"));
				// getKeyValue returns the text between the first and second ':', so the key names
				// are ignored and only field order counts.
				String pName = getKeyValue(commaSplt[0], ":");
				String levName = getKeyValue(commaSplt[1], ":");
				String pUserCode = getKeyValue(commaSplt[2], ":");
				String pSpentCoins = getKeyValue(commaSplt[3], ":");
				String pPlayedChipGames = getKeyValue(commaSplt[4], ":");
				String pAchBonus = getKeyValue(commaSplt[5], ":");
				String pXpPoints = getKeyValue(commaSplt[6], ":");
				String pDcode = getKeyValue(commaSplt[7], ":");

				// Declared inside the loop, so each record starts from empty values.
				String requiredLevelXP = "", requiredLevelCoin = "", levelXP = "", levelCoin = "", leagueNameXP = "", leagueNameCoin = "";
				String playedGames = "", leagueCoin = "";

				// A field without '@' leaves both of its values empty; 'lv:12@500' sets
				// requiredLevelXp to 12 and requiredLevelCoins to 500.
				if (levName.contains("@")) {
					String[] levelStatusSplit = levName.split(Pattern.quote("@"));
					if (levelStatusSplit.length > 0) {
						requiredLevelXP = levelStatusSplit[0];
					}
					if (levelStatusSplit.length > 1) {
						requiredLevelCoin = levelStatusSplit[1];
					}
				}
				if (pSpentCoins.contains("@")) {
					String[] pspentCoinsSplit = pSpentCoins.split(Pattern.quote("@"));
					if (pspentCoinsSplit.length > 0) {
						levelXP = pspentCoinsSplit[0];
					}
					if (pspentCoinsSplit.length > 1) {
						levelCoin = pspentCoinsSplit[1];
					}
				}
				if (pPlayedChipGames.contains("@")) {
					String[] levelStatusSplit = pPlayedChipGames.split(Pattern.quote("@"));
					if (levelStatusSplit.length > 0) {
						leagueNameXP = levelStatusSplit[0];
					}
					if (levelStatusSplit.length > 1) {
						leagueNameCoin = levelStatusSplit[1];
					}
				}
				if (pAchBonus.contains("@")) {
					String[] levelStatusSplit = pAchBonus.split(Pattern.quote("@"));
					if (levelStatusSplit.length > 0) {
						playedGames = levelStatusSplit[0];
					}
					if (levelStatusSplit.length > 1) {
						leagueCoin = levelStatusSplit[1];
					}
				}

				iLeagueData.setPlayerName(pName);

				iLeagueData.setRequiredLevelXp(requiredLevelXP);
				iLeagueData.setRequiredLevelCoins(requiredLevelCoin);

				iLeagueData.setUserCode(pUserCode);
				iLeagueData.setLevelXp(levelXP);
				iLeagueData.setLevelCoins(levelCoin);

				iLeagueData.setLeagueNameXp(leagueNameXP);
				iLeagueData.setLeagueNameCoins(leagueNameCoin);

				iLeagueData.setPlayedGames(playedGames);
				iLeagueData.setLeagueCoins(leagueCoin);

				iLeagueData.setXpPoints(pXpPoints);

				iLeagueData.setDcode(pDcode);

				indiLData.add(iLeagueData);
			}
			return indiLData;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
	}

	/**
	 * Reads up to seven '~'-separated fields after the first '#' by position: enable flag,
	 * counter, banner, click and web URLs, package name and voucher code. 'I#true~3~b~c~w~p~v'
	 * enables the ad with counter 3; fields after the seventh are ignored.
	 */
	public static InterstitialAd getInterstitalAdDetails(String resultString) {
		InterstitialAd interstitialAd = null;
		try {
			interstitialAd = new InterstitialAd();
			if (resultString == null || "".equals(resultString)) {
				return interstitialAd;
			}
			// Without a '#' the field array stays null and the loop below throws; the catch then
			// returns the entity with its defaults.
			String[] splited = resultString.split(Pattern.quote("#"));
			String[] stringSubSplitCounter = null;
			if (splited != null) {
				if (splited.length > 1) {
					stringSubSplitCounter = splited[1].split(Pattern.quote("~"));
				}
			}

			String flag = "";
			String counter = "";
			String bannerURL = "";
			String clickURL = "";
			String webURL = "";
			String packageName = "";
			String voucherCode = "";

			for (int i = 0; i < stringSubSplitCounter.length; i++) {

				if (i == 0) {
					if (stringSubSplitCounter[0] != null) {
						flag = stringSubSplitCounter[0];
					}
				}
				if (i == 1) {
					if (stringSubSplitCounter[1] != null) {
						counter = stringSubSplitCounter[1];
					}
				}
				if (i == 2) {
					if (stringSubSplitCounter[2] != null) {
						bannerURL = stringSubSplitCounter[2];
					}
				}
				if (i == 3) {
					if (stringSubSplitCounter[3] != null) {
						clickURL = stringSubSplitCounter[3];
					}
				}
				if (i == 4) {
					if (stringSubSplitCounter[4] != null) {
						webURL = stringSubSplitCounter[4];
					}
				}

				if (i == 5) {
					if (stringSubSplitCounter[5] != null) {
						packageName = stringSubSplitCounter[5];
					}
				}

				if (i == 6) {
					if (stringSubSplitCounter[6] != null) {
						voucherCode = stringSubSplitCounter[6];
					}
				}
			}

			// Only 'true' in any case calls the enable setter; any other value leaves the entity's
			// default.
			if ("true".equalsIgnoreCase(flag)) {
				interstitialAd.setInterstitialAdEnable(true);
			}
			interstitialAd.setInterstitialAdCounter(counter);
			interstitialAd.setInterstitialAdBannerURL(bannerURL);
			interstitialAd.setInterstitialAdClickURL(clickURL);
			interstitialAd.setInterstitialAdWebURL(webURL);
			interstitialAd.setInterstitialPackageName(packageName);
			interstitialAd.setInterstitialVoucherCode(voucherCode);

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return interstitialAd;
	}

	/**
	 * Returns the piece after the first separator, up to the next one: ('a:b:c', ':') gives b. The
	 * separator is a regular expression, and a string without a value after it throws
	 * ArrayIndexOutOfBoundsException to the caller.
	 */
	public static String getKeyValue(String string, String seperator) {
		return string.split(seperator)[1];
	}
	/**
	 * Walks '#', '@', '%' and '*' in turn, taking pieces 1, 1, 1 and 0: 'L#D@x%d1*y' gives d1. Any
	 * missing piece throws inside the try and an empty string comes back.
	 */
	public static String getLBDate(String resultString) {
		String leadeBoardDates = "";
		try {
			String[] splitValues = resultString.split("#");
			if (splitValues.length > 1 && splitValues[1] != null) {
				String splitValue = splitValues[1];
				if (!"".equals(splitValue.trim())) {
					String[] splitBy$ = splitValue.split(Pattern.quote("@"));
					String[] splitByPer = splitBy$[1].split(Pattern.quote("%"));
					String[] splitByAst = splitByPer[1].split(Pattern.quote("*"));
					if (splitByAst.length >= 0 && splitByAst[0] != null) {
						leadeBoardDates = splitByAst[0];
					}
				}

			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return leadeBoardDates;
	}

	/**
	 * Only when the part before the first '@' starts with YLB does it return the text between the
	 * first and second '%': 'L#YLB@x%d' gives d. Other prefixes give an empty string.
	 */
	public static String getLBPreviousDate(String resultString) {
		String leadeBoardDates = "";
		try {
			String[] splitValues = resultString.split("#");
			if (splitValues.length > 1 && splitValues[1] != null) {
				String splitValue = splitValues[1];
				if (!"".equals(splitValue.trim())) {
					String[] splitBy$ = splitValue.split(Pattern.quote("@"));
					if (splitBy$[0].startsWith("YLB")) {
						String[] splitByPer = splitBy$[1].split(Pattern.quote("%"));
						if (splitByPer[1].length() >= 0 && splitByPer[1] != null) {
							leadeBoardDates = splitByPer[1];
						}
					}
				}

			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return leadeBoardDates;
	}

	/**
	 * Takes the second '*' piece after '#' and '@' as a ':'-separated time and passes its first
	 * three parts through Integer.parseInt, which drops leading zeros: 'L#D@x*05:07:09' gives [5,
	 * 7, 9]. Returns null when that structure is absent or the time piece is one character or
	 * shorter.
	 */
	public static String[] getLBTimer(String resultString) {
		String[] timers = null;
		String leaderBoardsTimer = "";
		try {
			String[] splitValues = resultString.split("#");
			if (splitValues.length > 1 && splitValues[1] != null) {
				String splitValue = splitValues[1];
				if (!"".equals(splitValue.trim())) {
					String[] splitBy$ = splitValue.split(Pattern.quote("@"));
					if (splitBy$.length > 1 && splitBy$[1] != null) {
						String[] splitByAst = splitBy$[1].split(Pattern.quote("*"));
						if (splitByAst[1].length() > 1 && splitByAst[1] != null) {
							leaderBoardsTimer = splitByAst[1];
							// The array is assigned before its parts are parsed, so a non-numeric
							// or missing part is caught and the partly normalised array is still
							// returned.
							timers = leaderBoardsTimer.split(Pattern.quote(":"));
							if (timers.length >= 0 && timers[0] != null) {
								timers[0] = "" + Integer.parseInt(timers[0]);
							}
							if (timers.length >= 1 && timers[1] != null) {
								timers[1] = "" + Integer.parseInt(timers[1]);
							}
							if (timers.length >= 2 && timers[2] != null) {
								timers[2] = "" + Integer.parseInt(timers[2]);
							}
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return timers;
	}

	/**
	 * Same walk as getLBTimer, but normalises four ':' parts, so '01:02:03:04' becomes [1, 2, 3,
	 * 4]; null comes back when the structure is absent.
	 */
	public static String[] getLBWeeklyTimer(String resultString) {
		String[] weeklyTimers = null;
		String leaderBoardsWeeklyTimer = "";
		try {
			String[] splitValues = resultString.split("#");
			if (splitValues.length > 1 && splitValues[1] != null) {
				String splitValue = splitValues[1];
				if (!"".equals(splitValue.trim())) {
					String[] splitBy$ = splitValue.split(Pattern.quote("@"));
					if (splitBy$.length > 1 && splitBy$[1] != null) {
						String[] splitByAst = splitBy$[1].split(Pattern.quote("*"));
						if (splitByAst[1].length() > 1 && splitByAst[1] != null) {
							leaderBoardsWeeklyTimer = splitByAst[1];
							weeklyTimers = leaderBoardsWeeklyTimer.split(Pattern.quote(":"));
							if (weeklyTimers.length >= 0 && weeklyTimers[0] != null) {
								weeklyTimers[0] = "" + Integer.parseInt(weeklyTimers[0]);
							}
							if (weeklyTimers.length >= 1 && weeklyTimers[1] != null) {
								weeklyTimers[1] = "" + Integer.parseInt(weeklyTimers[1]);
							}
							if (weeklyTimers.length >= 2 && weeklyTimers[2] != null) {
								weeklyTimers[2] = "" + Integer.parseInt(weeklyTimers[2]);
							}
							if (weeklyTimers.length >= 3 && weeklyTimers[3] != null) {
								weeklyTimers[3] = "" + Integer.parseInt(weeklyTimers[3]);
							}
						}

					}

				}

			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			e.printStackTrace();
		}

		return weeklyTimers;
	}

	/**
	 * Parses a payload shaped P#N@others-own%rest*timer into a list whose first element is the
	 * caller's own row, filled through the LoggedIn setters, followed by the other rows. Each row
	 * is rank:name:usercode:id:xp:loginType:league:level, and any exception returns null rather
	 * than a partial list.
	 */
	public static ArrayList<LeaderBoardData> getLeaderBoardData(String allLeaderBoardData) {
		ArrayList<LeaderBoardData> leaderBoardDatasList = null;
		try {
			leaderBoardDatasList = new ArrayList<LeaderBoardData>();
			LeaderBoardData beginLeaderBoardData = new LeaderBoardData();
			LeaderBoardData dailyLeaderBoardData = new LeaderBoardData();
			LeaderBoardData amatuerLeaderBoardData = new LeaderBoardData();
			// For 'L#D@1:a,2:b-5:me%x*10:00' the '#' and '@' splits leave '1:a,2:b-5:me%x*10:00',
			// the '*' split gives '1:a,2:b-5:me%x' and '10:00', and the '-' split gives the others
			// '1:a,2:b' and the own row '5:me%x'. The result is me (rank 5), a (rank 1), b (rank
			// 2).
			String[] dailyBeginnerRewards = allLeaderBoardData.split("#");
			if (dailyBeginnerRewards.length > 1 && dailyBeginnerRewards[1] != null) {
				String dailyBeginnerReward = dailyBeginnerRewards[1];
				if (!"".equals(dailyBeginnerReward.trim())) {
					String[] leaderBDAST = dailyBeginnerReward.split(Pattern.quote("@"));
					if (leaderBDAST.length > 1 && leaderBDAST[1] != null) {
						String[] dailyBeginners = leaderBDAST[1].split(Pattern.quote("*"));
						// The piece after the first '*' must be longer than one character, or
						// nothing is parsed and an empty list is returned.
						if (dailyBeginners[1].length() > 1 && dailyBeginners[1] != null) {
							String dailyReward = dailyBeginners[0];
							String[] dReward = dailyReward.split(Pattern.quote("-"));
							if (dReward[0].length() > 1 && dReward[0] != null) {

								String[] d_RewardComma = dReward[0].split(Pattern.quote(","));
								// Only the text before '%' in the part after '-' is the own row.
								String[] dailyRewardPer = (dReward[1].split("%"));
								String[] d_Reward = dailyRewardPer[0].split(Pattern.quote(":"));
								LeaderBoardData dRLeaderBoardData = new LeaderBoardData();
								// Each pass sets the same fields from the same array, so the loop
								// has the effect of a single pass.
								for (int j = 0; j < d_Reward.length; j++) {
									if (d_Reward.length >= 1 && d_Reward[1] != null) {
										if (d_Reward.length > 0 && d_Reward[0] != null) {
											dRLeaderBoardData.setRank(Integer.parseInt(d_Reward[0]));
										}
										if (d_Reward.length > 1 && d_Reward[1] != null) {
											dRLeaderBoardData.setLoggedInName(d_Reward[1]);
										}
										if (d_Reward.length > 2 && d_Reward[2] != null) {
											dRLeaderBoardData.setLoggedInUserCode(d_Reward[2]);
										}
										if (d_Reward.length > 3 && d_Reward[3] != null) {
											dRLeaderBoardData.setFbid(d_Reward[3]);
										}
										if (d_Reward.length > 4 && d_Reward[4] != null) {
											dRLeaderBoardData.setXp_points(d_Reward[4]);
										}
										if (d_Reward.length > 5 && d_Reward[5] != null) {
											dRLeaderBoardData.setLoginType(d_Reward[5]);
										}
										if (d_Reward.length > 6 && d_Reward[6] != null) {
											dRLeaderBoardData.setLeague(d_Reward[6]);
										}
										if (d_Reward.length > 7 && d_Reward[7] != null) {
											dRLeaderBoardData.setLevel(d_Reward[7]);
										}
									}
								}
								// The own row goes in first; the other rows follow in input order.
								leaderBoardDatasList.add(0, dRLeaderBoardData);
								// Payloads starting with either NO_ marker keep only the own row.
								if (d_RewardComma.length >= 0 && d_RewardComma[0] != null && !(allLeaderBoardData.startsWith("LBA#DLB@NO_LB") || allLeaderBoardData.startsWith("LBA#ALB@NO_ALB"))) {

									for (int i = 0; i < d_RewardComma.length; i++) {
										LeaderBoardData playersLBData = new LeaderBoardData();
										if (!"".equals(d_RewardComma[i])) {

											String[] eachPlayerData = stringSplitter(d_RewardComma[i], ":");
											if (eachPlayerData.length > 0 && eachPlayerData[0] != null) {
												// Ranks go through Integer.parseInt, so a
												// non-numeric rank makes the whole method return
												// null.
												playersLBData.setRank(Integer.parseInt(eachPlayerData[0]));
											}
											if (eachPlayerData.length > 1 && eachPlayerData[1] != null) {
												playersLBData.setPlayerName(eachPlayerData[1]);
											}
											if (eachPlayerData.length > 2 && eachPlayerData[2] != null) {
												playersLBData.setUserCode(eachPlayerData[2]);
											}
											if (eachPlayerData.length > 3 && eachPlayerData[3] != null) {
												playersLBData.setFbid(eachPlayerData[3]);
											}
											if (eachPlayerData.length > 4 && eachPlayerData[4] != null) {
												playersLBData.setXp_points(eachPlayerData[4]);
											}
											if (eachPlayerData.length > 5 && eachPlayerData[5] != null) {
												playersLBData.setLoginType(eachPlayerData[5]);
											}
											if (eachPlayerData.length > 6 && eachPlayerData[6] != null) {
												playersLBData.setLeague(eachPlayerData[6]);
											}
											if (eachPlayerData.length > 7 && eachPlayerData[7] != null) {
												playersLBData.setLevel(eachPlayerData[7]);
											}
											leaderBoardDatasList.add(playersLBData);
										}

									}
								}

							}
						}
					}

				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
			return null;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		return leaderBoardDatasList;

	}
	/**
	 * Parses past results after a name starting with YLB or YALB, shaped N@others-own%date. Rows
	 * are rank:name:usercode:id:rewards:loginType:xp:league:level, with rewards before xp, unlike
	 * the live lists. 'L#YLB@1:a-2:me%d' gives me (rank 2) then a (rank 1); other names give an
	 * empty list, exceptions give null.
	 */
	public static ArrayList<LeaderBoardData> getLeaderBoardPreviousDayData(String allLeaderBoardData) {
		ArrayList<LeaderBoardData> leaderBoardDatasList = null;
		try {
			leaderBoardDatasList = new ArrayList<LeaderBoardData>();
			LeaderBoardData beginLeaderBoardData = new LeaderBoardData();
			LeaderBoardData dailyLeaderBoardData = new LeaderBoardData();
			LeaderBoardData amatuerLeaderBoardData = new LeaderBoardData();
			String[] dailyBeginnerRewards = allLeaderBoardData.split("#");
			if (dailyBeginnerRewards.length > 1 && dailyBeginnerRewards[1] != null) {
				String dailyBeginnerReward = dailyBeginnerRewards[1];
				if (!"".equals(dailyBeginnerReward.trim())) {
					String[] leaderBDAST = dailyBeginnerReward.split(Pattern.quote("@"));

					if (leaderBDAST[0].startsWith("YLB") || leaderBDAST[0].startsWith("YALB")) {
						// The '%' part is required: without it index 1 throws and the method
						// returns null.
						String[] wlbdates = leaderBDAST[1].split(Pattern.quote(("%")));
						if (wlbdates[1].length() >= 0 && wlbdates[1] != null) {
							String date = wlbdates[1];
						}
						String dailyReward = wlbdates[0];
						String[] d_Reward = dailyReward.split(Pattern.quote("-"));
						String[] d_RewardComma = d_Reward[0].split(Pattern.quote(","));
						// The own row is the whole part after '-', since the date was already cut
						// off by the '%' split.
						String[] d_yesternd = (d_Reward[1].split(Pattern.quote(":")));

						LeaderBoardData dRLeaderBoardData = new LeaderBoardData();
						if (d_yesternd.length > 0 && d_yesternd[0] != null) {
							dRLeaderBoardData.setRank(Integer.parseInt(d_yesternd[0]));
						}
						if (d_yesternd.length > 1 && d_yesternd[1] != null) {
							dRLeaderBoardData.setLoggedInName(d_yesternd[1]);
						}
						if (d_yesternd.length > 2 && d_yesternd[2] != null) {
							dRLeaderBoardData.setLoggedInUserCode(d_yesternd[2]);
						}
						if (d_yesternd.length > 3 && d_yesternd[3] != null) {
							dRLeaderBoardData.setFbid(d_yesternd[3]);
						}
						if (d_yesternd.length > 4 && d_yesternd[4] != null) {
							dRLeaderBoardData.setRewards(d_yesternd[4]);
						}
						if (d_yesternd.length > 5 && d_yesternd[5] != null) {
							dRLeaderBoardData.setLoginType(d_yesternd[5]);
						}
						if (d_yesternd.length > 6 && d_yesternd[6] != null) {
							dRLeaderBoardData.setXp_points(d_yesternd[6]);
						}
						if (d_yesternd.length > 7 && d_yesternd[7] != null) {
							dRLeaderBoardData.setLeague(d_yesternd[7]);
						}
						if (d_yesternd.length > 8 && d_yesternd[8] != null) {
							dRLeaderBoardData.setLevel(d_yesternd[8]);
						}
						leaderBoardDatasList.add(0, dRLeaderBoardData);
						// Payloads starting with either NO_ marker keep only the own row.
						if (d_RewardComma.length >= 0 && d_RewardComma[0] != null
								&& !(allLeaderBoardData.startsWith("LBA#YLB@NO_YLB") || allLeaderBoardData.startsWith("LBA#YALB@NO_YALB"))) {
							for (int i = 0; i < d_RewardComma.length; i++) {
								LeaderBoardData playersLBData = new LeaderBoardData();
								if (!"".equals(d_RewardComma[i])) {
									String[] eachPlayerData = stringSplitter(d_RewardComma[i], ":");
									if (eachPlayerData.length > 0 && eachPlayerData[0] != null) {
										playersLBData.setRank(Integer.parseInt(eachPlayerData[0]));
									}
									if (eachPlayerData.length > 1 && eachPlayerData[1] != null) {
										playersLBData.setPlayerName(eachPlayerData[1]);
									}
									if (eachPlayerData.length > 2 && eachPlayerData[2] != null) {
										playersLBData.setUserCode(eachPlayerData[2]);
									}
									if (eachPlayerData.length > 3 && eachPlayerData[3] != null) {
										playersLBData.setFbid(eachPlayerData[3]);
									}
									if (eachPlayerData.length > 4 && eachPlayerData[4] != null) {
										playersLBData.setRewards(eachPlayerData[4]);
									}
									if (eachPlayerData.length > 5 && eachPlayerData[5] != null) {
										playersLBData.setLoginType(eachPlayerData[5]);
									}
									if (eachPlayerData.length > 6 && eachPlayerData[6] != null) {
										playersLBData.setXp_points(eachPlayerData[6]);
									}
									if (eachPlayerData.length > 7 && eachPlayerData[7] != null) {
										playersLBData.setLeague(eachPlayerData[7]);
									}
									if (eachPlayerData.length > 8 && eachPlayerData[8] != null) {
										playersLBData.setLevel(eachPlayerData[8]);
									}
									leaderBoardDatasList.add(playersLBData);
								}

							}
						}
					}
				}
			}

		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
			return null;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		return leaderBoardDatasList;

	}

	/**
	 * Same layout, field order and own-row-first result as getLeaderBoardData, with a single NO_
	 * marker checked; any exception returns null.
	 */
	public static ArrayList<LeaderBoardData> getLeaderBoardWeeklyLiveData(String allLeaderBoardData) {
		ArrayList<LeaderBoardData> leaderBoardDatasList = null;
		try {
			leaderBoardDatasList = new ArrayList<LeaderBoardData>();
			LeaderBoardData dailyLeaderBoardData = new LeaderBoardData();
			String[] dailyBeginnerRewards = allLeaderBoardData.split("#");
			if (dailyBeginnerRewards.length > 1 && dailyBeginnerRewards[1] != null) {
				String dailyBeginnerReward = dailyBeginnerRewards[1];
				if (!"".equals(dailyBeginnerReward.trim())) {
					String[] leaderBDAST = dailyBeginnerReward.split(Pattern.quote("@"));
					if (leaderBDAST.length > 1 && leaderBDAST[1] != null) {
						String[] dailyBeginners = leaderBDAST[1].split(Pattern.quote("*"));
						if (dailyBeginners[1].length() > 1 && dailyBeginners[1] != null) {
							String dailyReward = dailyBeginners[0];
							String[] dReward = dailyReward.split(Pattern.quote("-"));
							if (dReward[0].length() > 1 && dReward[0] != null) {

								String[] d_RewardComma = dReward[0].split(Pattern.quote(","));
								String[] dailyRewardPer = (dReward[1].split("%"));
								String[] d_Reward = dailyRewardPer[0].split(Pattern.quote(":"));

								LeaderBoardData dRLeaderBoardData = new LeaderBoardData();
								for (int j = 0; j < d_Reward.length; j++) {
									if (d_Reward.length >= 1 && d_Reward[1] != null) {
										if (d_Reward.length > 0 && d_Reward[0] != null) {
											dRLeaderBoardData.setRank(Integer.parseInt(d_Reward[0]));
										}
										if (d_Reward.length > 1 && d_Reward[1] != null) {
											dRLeaderBoardData.setLoggedInName(d_Reward[1]);
										}
										if (d_Reward.length > 2 && d_Reward[2] != null) {
											dRLeaderBoardData.setLoggedInUserCode(d_Reward[2]);
										}
										if (d_Reward.length > 3 && d_Reward[3] != null) {
											dRLeaderBoardData.setFbid(d_Reward[3]);
										}
										if (d_Reward.length > 4 && d_Reward[4] != null) {
											dRLeaderBoardData.setXp_points(d_Reward[4]);
										}
										if (d_Reward.length > 5 && d_Reward[5] != null) {
											dRLeaderBoardData.setLoginType(d_Reward[5]);
										}
										if (d_Reward.length > 6 && d_Reward[6] != null) {
											dRLeaderBoardData.setLeague(d_Reward[6]);
										}
										if (d_Reward.length > 7 && d_Reward[7] != null) {
											dRLeaderBoardData.setLevel(d_Reward[7]);
										}
									}
								}
								leaderBoardDatasList.add(0, dRLeaderBoardData);
								// A payload starting with this NO_ marker keeps only the own row.
								if (d_RewardComma.length >= 0 && d_RewardComma[0] != null && !(allLeaderBoardData.startsWith("WLBA#WLB@NO_WLB"))) {

									for (int i = 0; i < d_RewardComma.length; i++) {
										LeaderBoardData playersLBData = new LeaderBoardData();
										if (!"".equals(d_RewardComma[i])) {

											String[] eachPlayerData = stringSplitter(d_RewardComma[i], ":");
											if (eachPlayerData.length > 0 && eachPlayerData[0] != null) {
												playersLBData.setRank(Integer.parseInt(eachPlayerData[0]));
											}
											if (eachPlayerData.length > 1 && eachPlayerData[1] != null) {
												playersLBData.setPlayerName(eachPlayerData[1]);
											}
											if (eachPlayerData.length > 2 && eachPlayerData[2] != null) {
												playersLBData.setUserCode(eachPlayerData[2]);
											}
											if (eachPlayerData.length > 3 && eachPlayerData[3] != null) {
												playersLBData.setFbid(eachPlayerData[3]);
											}
											if (eachPlayerData.length > 4 && eachPlayerData[4] != null) {
												playersLBData.setXp_points(eachPlayerData[4]);
											}
											if (eachPlayerData.length > 5 && eachPlayerData[5] != null) {
												playersLBData.setLoginType(eachPlayerData[5]);
											}
											if (eachPlayerData.length > 6 && eachPlayerData[6] != null) {
												playersLBData.setLeague(eachPlayerData[6]);
											}
											if (eachPlayerData.length > 7 && eachPlayerData[7] != null) {
												playersLBData.setLevel(eachPlayerData[7]);
											}
											leaderBoardDatasList.add(playersLBData);
										}

									}
								}

							}
						}
					}

				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		return leaderBoardDatasList;

	}
	/**
	 * Same layout, field order and own-row-first result as getLeaderBoardPreviousDayData, but only
	 * for a name starting with PWLB; other names give an empty list and exceptions give null.
	 */
	public static ArrayList<LeaderBoardData> getLeaderBoardWeeklyResultsData(String allLeaderBoardData) {
		ArrayList<LeaderBoardData> leaderBoardDatasList = null;
		try {
			leaderBoardDatasList = new ArrayList<LeaderBoardData>();
			LeaderBoardData beginLeaderBoardData = new LeaderBoardData();
			LeaderBoardData dailyLeaderBoardData = new LeaderBoardData();
			LeaderBoardData amatuerLeaderBoardData = new LeaderBoardData();
			String[] dailyBeginnerRewards = allLeaderBoardData.split("#");
			if (dailyBeginnerRewards.length > 1 && dailyBeginnerRewards[1] != null) {

				String dailyBeginnerReward = dailyBeginnerRewards[1];
				if (!"".equals(dailyBeginnerReward.trim())) {
					String[] leaderBDAST = dailyBeginnerReward.split(Pattern.quote("@"));

					if (leaderBDAST[0].startsWith("PWLB")) {

						String[] wlbdates = leaderBDAST[1].split(Pattern.quote(("%")));
						if (wlbdates[1].length() >= 0 && wlbdates[1] != null) {
							String date = wlbdates[1];
						}
						String dailyReward = wlbdates[0];
						String[] d_Reward = dailyReward.split(Pattern.quote("-"));
						String[] d_RewardComma = d_Reward[0].split(Pattern.quote(","));
						String[] d_yesternd = (d_Reward[1].split(Pattern.quote(":")));

						LeaderBoardData dRLeaderBoardData = new LeaderBoardData();

						if (d_yesternd.length > 0 && d_yesternd[0] != null) {
							dRLeaderBoardData.setRank(Integer.parseInt(d_yesternd[0]));
						}
						if (d_yesternd.length > 1 && d_yesternd[1] != null) {
							dRLeaderBoardData.setLoggedInName(d_yesternd[1]);
						}
						if (d_yesternd.length > 2 && d_yesternd[2] != null) {
							dRLeaderBoardData.setLoggedInUserCode(d_yesternd[2]);
						}
						if (d_yesternd.length > 3 && d_yesternd[3] != null) {
							dRLeaderBoardData.setFbid(d_yesternd[3]);
						}
						if (d_yesternd.length > 4 && d_yesternd[4] != null) {
							dRLeaderBoardData.setRewards(d_yesternd[4]);
						}
						if (d_yesternd.length > 5 && d_yesternd[5] != null) {
							dRLeaderBoardData.setLoginType(d_yesternd[5]);
						}
						if (d_yesternd.length > 6 && d_yesternd[6] != null) {
							dRLeaderBoardData.setXp_points(d_yesternd[6]);
						}
						if (d_yesternd.length > 7 && d_yesternd[7] != null) {
							dRLeaderBoardData.setLeague(d_yesternd[7]);
						}
						if (d_yesternd.length > 8 && d_yesternd[8] != null) {
							dRLeaderBoardData.setLevel(d_yesternd[8]);
						}
						leaderBoardDatasList.add(0, dRLeaderBoardData);
						// A payload starting with this NO_ marker keeps only the own row.
						if (d_RewardComma.length >= 0 && d_RewardComma[0] != null
								&& !(allLeaderBoardData.startsWith("WLBA#PWLB@NO_PWLB"))) {

							for (int i = 0; i < d_RewardComma.length; i++) {
								LeaderBoardData playersLBData = new LeaderBoardData();
								if (!"".equals(d_RewardComma[i])) {

									String[] eachPlayerData = stringSplitter(d_RewardComma[i], ":");
									if (eachPlayerData.length > 0 && eachPlayerData[0] != null) {
										playersLBData.setRank(Integer.parseInt(eachPlayerData[0]));
									}
									if (eachPlayerData.length > 1 && eachPlayerData[1] != null) {
										playersLBData.setPlayerName(eachPlayerData[1]);
									}
									if (eachPlayerData.length > 2 && eachPlayerData[2] != null) {
										playersLBData.setUserCode(eachPlayerData[2]);
									}
									if (eachPlayerData.length > 3 && eachPlayerData[3] != null) {
										playersLBData.setFbid(eachPlayerData[3]);
									}
									if (eachPlayerData.length > 4 && eachPlayerData[4] != null) {
										playersLBData.setRewards(eachPlayerData[4]);
									}
									if (eachPlayerData.length > 5 && eachPlayerData[5] != null) {
										playersLBData.setLoginType(eachPlayerData[5]);
									}
									if (eachPlayerData.length > 6 && eachPlayerData[6] != null) {
										playersLBData.setXp_points(eachPlayerData[6]);
									}
									if (eachPlayerData.length > 7 && eachPlayerData[7] != null) {
										playersLBData.setLeague(eachPlayerData[7]);
									}
									if (eachPlayerData.length > 8 && eachPlayerData[8] != null) {
										playersLBData.setLevel(eachPlayerData[8]);
									}
									leaderBoardDatasList.add(playersLBData);
								}

							}
						}

					}
				}

			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		return leaderBoardDatasList;

	}

	/**
	 * Reads the same eight-field record layout into the same setters as getIndividualLeaugeData,
	 * but the eight '@'-split values live outside the loop, so a record whose field has no '@'
	 * reuses the values of the previous record.
	 */
	public static ArrayList<IndividualLeagueData> getLeagueRewardsData(String levelLeagueData) {
		try {
			ArrayList<IndividualLeagueData> indiLData = new ArrayList<IndividualLeagueData>();
			String[] leageRewardData = levelLeagueData.split(",");
			// These carry over between records; each is replaced only when its field contains '@'.
			String levelNames = "", levelCoins = "", levelChips = "", leagueNames = "", leagueCoins = "", leagueChips = "", leagueLevelNames = "", percentange = "";
			for (int i = 0; i < leageRewardData.length; i++) {
				IndividualLeagueData iLeagueData = new IndividualLeagueData();
				String[] commaSplt = stringSplitter(leageRewardData[i], Pattern.quote("$"));
				// A record with fewer than two '$' pieces is still added, as an object with no
				// setters called; one with two to seven pieces throws and the call returns null.
				if (commaSplt.length > 1) {
					String pName = getKeyValue(commaSplt[0], ":");
					String levName = getKeyValue(commaSplt[1], ":");
					String pUserCode = getKeyValue(commaSplt[2], ":");
					String pSpentCoins = getKeyValue(commaSplt[3], ":");
					String pPlayedChipGames = getKeyValue(commaSplt[4], ":");
					String pAchBonus = getKeyValue(commaSplt[5], ":");
					String pXpPoints = getKeyValue(commaSplt[6], ":");
					String pDcode = getKeyValue(commaSplt[7], ":");

					if (levName.contains("@")) {
						String[] levelStatusSplit = levName.split(Pattern.quote("@"));
						if (levelStatusSplit.length > 0) {
							levelNames = levelStatusSplit[0];
						}
						if (levelStatusSplit.length > 1) {
							levelCoins = levelStatusSplit[1];
						}
					}
					if (pSpentCoins.contains("@")) {
						String[] pspentCoinsSplit = pSpentCoins.split(Pattern.quote("@"));
						if (pspentCoinsSplit.length > 0) {
							leagueNames = pspentCoinsSplit[0];
						}
						if (pspentCoinsSplit.length > 1) {
							leagueCoins = pspentCoinsSplit[1];
						}
					}
					if (pPlayedChipGames.contains("@")) {
						String[] levelStatusSplit = pPlayedChipGames.split(Pattern.quote("@"));
						if (levelStatusSplit.length > 0) {
							leagueLevelNames = levelStatusSplit[0];
						}
						if (levelStatusSplit.length > 1) {
							percentange = levelStatusSplit[1];
						}
					}
					if (pAchBonus.contains("@")) {
						String[] levelStatusSplit = pAchBonus.split(Pattern.quote("@"));
						if (levelStatusSplit.length > 0) {
							levelChips = levelStatusSplit[0];
						}
						if (levelStatusSplit.length > 1) {
							leagueChips = levelStatusSplit[1];
						}
					}

					iLeagueData.setPlayerName(pName);
					iLeagueData.setRequiredLevelXp(levelNames);
					iLeagueData.setRequiredLevelCoins(levelCoins);
					iLeagueData.setUserCode(pUserCode);
					iLeagueData.setLevelXp(leagueNames);
					iLeagueData.setLevelCoins(leagueCoins);
					iLeagueData.setLeagueNameXp(leagueLevelNames);
					iLeagueData.setLeagueNameCoins(percentange);
					iLeagueData.setPlayedGames(levelChips);
					iLeagueData.setLeagueCoins(leagueChips);
					iLeagueData.setXpPoints(pXpPoints);
					iLeagueData.setDcode(pDcode);

				}
				indiLData.add(iLeagueData);
			}
			return indiLData;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
	}

	/**
	 * Collects seven keys from the '@'-separated groups after the first '#', each group a comma
	 * list of key:value pairs, and a key in a later group overrides an earlier one. NxtLg and
	 * NextLvl fill the current league and current level setters; there is no try, so null input
	 * throws to the caller.
	 */
	public static LeaguePlayerData getLevelLeagueUpData(String userProfileData, String lv) {
		LeaguePlayerData playerLeaguesLevelsData = new LeaguePlayerData();
		String[] levelLeagueData = userProfileData.split("#");

		if (levelLeagueData.length > 1 && levelLeagueData[1] != null) {
			String levelLeagueString = levelLeagueData[1];
			String[] levelLeagueString1 = levelLeagueString.split(Pattern.quote("@"));
			for (int i = 0; i < levelLeagueString1.length; i++) {
				String[] levelLeague_split = levelLeagueString1[i].split(",");
				for (int j = 0; j < levelLeague_split.length; j++) {
					String[] listProfile = levelLeague_split[j].split(":");
					if (listProfile.length > 1) {
						if (listProfile != null && listProfile[0] != null && "DName".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setDisplayName(listProfile[1]);
						}

						if (listProfile != null && listProfile[0] != null && "NxtLg".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setCurrentLeague(listProfile[1]);
						}

						if (listProfile != null && listProfile[0] != null && "NextLvl".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setCurrentLevel(listProfile[1]);
						}
						if (listProfile != null && listProfile[0] != null && "LvlChBns".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setLevelChipsBonus(listProfile[1]);
						}
						if (listProfile != null && listProfile[0] != null && "LvlCoBns".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setLevelCoinsBonus(listProfile[1]);

						}
						if (listProfile != null && listProfile[0] != null && "LgChBns".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setLeagueChipsBonus(listProfile[1]);
						}
						if (listProfile != null && listProfile[0] != null && "LgCoBns".equalsIgnoreCase(listProfile[0])) {
							playerLeaguesLevelsData.setLeagueCoinsBonus(listProfile[1]);
						}
					}
				}

			}
		}

		return playerLeaguesLevelsData;
	}

	/**
	 * Get Mail ID read flag
	 */
	public static String getMailIdReadFlag(String resultString) {
		// Starts as the string 'false'. The last MailId segment returns its value as is; a segment
		// with no value throws on index 1, is caught, and 'false' is returned.
		String mailIdFlag = "false";
		try {
			if (resultString == null || "".equals(resultString)) {
				return mailIdFlag;
			} else {

				String[] splitByStar = resultString.split(Pattern
						.quote("*"));
				String mailIdString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("MailId")) {
						mailIdString = splitByStar[j];
					}
				}
				if (mailIdString == null || "".equalsIgnoreCase(mailIdString)) {
				} else {
					String[] splitByColon = mailIdString.split(":");
					mailIdFlag = splitByColon[1];
				}
				return mailIdFlag;
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return mailIdFlag;
	}

	/**
	 * get mytable unlock level
	 */
	public static String getMytableunlockLevel(String resultString) {
		// Returns the value after the first ':' of the last '*' segment starting with
		// PT_TABLE_ENABLE, or an empty string.
		String myTableLevelString = "";
		if (resultString == null || "".equals(resultString)) {
			return myTableLevelString;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String tableLevelString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("PT_TABLE_ENABLE")) {
						tableLevelString = splitByStar[j];
					}
				}
				if (tableLevelString == null || "".equalsIgnoreCase(tableLevelString)) {
				} else {
					String[] splitByColon = tableLevelString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						myTableLevelString = splitByColon[1];
					}
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return myTableLevelString;
	}

	/**
	 * True only for a last NResultTab segment whose value is 'true' in any case; everything else,
	 * including a caught exception, gives false.
	 */
	public static boolean getNewResultTableValue(String resultString) {
		boolean isDefault = false;
		String newResultTable = "";
		if (resultString == null || "".equals(resultString)) {
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern
						.quote("*"));
				String newResultTableString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("NResultTab")) {
						newResultTableString = splitByStar[j];
					}
				}
				if (newResultTableString == null || "".equalsIgnoreCase(newResultTableString)) {
				} else {
					String[] splitByColon = newResultTableString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						newResultTable = splitByColon[1];
					}
				}
				if ("true".equalsIgnoreCase(newResultTable)) {
					return true;
				} else {
					return isDefault;
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}

		}
		return isDefault;
	}

	/**
	 * get Offer product list
	 * 
	 * @param offerString
	 *            packets separated with &amp;
	 * @return list of offer products
	 */
	public static ArrayList<OfferProduct> getOfferProductList(String offerString) {
		// Splits on '&' into packets of comma-separated pkg and val pairs and builds one product
		// per packet. 'pkg:a,val:10&pkg:b,val:20' gives two products; a packet without a comma,
		// like 'pkg:c', is skipped, and a missing key leaves that field null.
		ArrayList<OfferProduct> offerProductList = new ArrayList<OfferProduct>();
		try {
			String[] packets = stringSplitter(offerString, "&");
			for (int i = 0; i < packets.length; i++) {
				if (packets[i].length() > 0) {
					OfferProduct offerProduct = new OfferProduct();
					String pkgval = packets[i];
					if (pkgval.contains(",")) {
						String[] keyValuePairs = pkgval.split(",");
						String packageName = null;
						String value = null;
						for (int k = 0; k < keyValuePairs.length; k++) {

							String[] pair = keyValuePairs[k].split(":");
							if (pair.length > 1 && "pkg".equalsIgnoreCase(pair[0])) {
								packageName = pair[1];
							}
							if (pair.length > 1 && "val".equalsIgnoreCase(pair[0])) {
								value = pair[1];
							}
							// Set after every pair, so the product ends with the last pkg and val
							// seen in its packet.
							offerProduct.setPackageName(packageName);
							offerProduct.setValue(value);
						}
						offerProductList.add(offerProduct);
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		}
		return offerProductList;
	}

	/**
	 * get the PT invite slider timer
	 */
	public static String getPTInvTimeSlider(String resultString) {
		// Returns the value of the last '*' segment starting with ptInvSldTimer, or an empty
		// string.
		String ptInvTimerString = "";
		if (resultString == null || "".equals(resultString)) {
			return ptInvTimerString;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String rebuyTimerString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("ptInvSldTimer")) {
						rebuyTimerString = splitByStar[j];
					}
				}
				if (rebuyTimerString == null || "".equalsIgnoreCase(rebuyTimerString)) {
				} else {
					String[] splitByColon = rebuyTimerString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						ptInvTimerString = splitByColon[1];
					}
				}
			} catch (OutOfMemoryError e) {
				CommonMethods.displayStackTrace(e);
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return ptInvTimerString;
	}
	/**
	 * Updates MyApplication.playerLeaguesLevelsData in place from the comma-separated key:value
	 * pairs after the first '#'. Keys not present keep their old values and the object is never
	 * replaced, so it has to exist already for any key to be applied.
	 */
	public static void getPlayerProfileData(String userProfileData) {
		try {
			String[] profileSplit = userProfileData.split("#");
			if (profileSplit.length > 1 && profileSplit[1] != null) {
				LeaguePlayerData playerLeaguesLevelsData = MyApplication.playerLeaguesLevelsData;
				String[] profileFields = profileSplit[1].split(",");
				for (int k = 0; k < profileFields.length; k++) {
					String[] keyValue = profileFields[k].split(":");
					if (keyValue.length > 1 && keyValue.length > 1) {
						if ("CLV".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setCurrentLevel(keyValue[1]);
						} else if ("NLV".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setNextLevel(keyValue[1]);
						} else if ("CLG".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setCurrentLeague(keyValue[1]);
						} else if ("NLG".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setNextLeague(keyValue[1]);
						} else if ("CLvXP".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setCurrentLevelXp(keyValue[1]);
						} else if ("RXP".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setRequiredXp(keyValue[1]);
						} else if ("MXPLv".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setMaxLevelXp(keyValue[1]);
						} else if ("MXpLg".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setMaxLeagueXp(keyValue[1]);
						} else if ("FLevel".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setFromLevel(keyValue[1]);
						} else if ("ToLevel".equalsIgnoreCase(keyValue[0])) {
							playerLeaguesLevelsData.setToLevel(keyValue[1]);
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	/**
	 * Sets MyApplication.isPPEnabled to true when the last PowerP segment has 'true' as its value;
	 * this method never sets it to false.
	 */
	public static void getPowerPredictorStatus(String svData) {
		String isPPEnabled = "";
		try {
			if (svData == null || "".equals(svData)) {
				return;
			} else {
				String[] splitByStar = svData.split(Pattern.quote("*"));
				String PowerPData = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("PowerP")) {
						PowerPData = splitByStar[j];
					}
				}
				if (PowerPData == null || "".equalsIgnoreCase(PowerPData)) {
				} else {
					String[] splitByColon = PowerPData.split(":");
					if (splitByColon != null && splitByColon.length > 1 && splitByColon[1] != null && !"".equals(splitByColon[1])) {
						isPPEnabled = splitByColon[1];
					}
				}
				if ("true".equalsIgnoreCase(isPPEnabled)) {
					MyApplication.isPPEnabled = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the whole last '*' segment starting with RateUsMsg, key included, and null when
	 * there is no such segment or the input is empty.
	 */
	public static String getRateUsReport(String resultString) {
		String rateUsReport = null;
		try {
			if (resultString == null || "".equals(resultString)) {
				return rateUsReport;
			} else {
				String[] splitByStar = resultString.split(Pattern
						.quote("*"));
				String rateUsReportString = null;
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("RateUsMsg")) {
						rateUsReportString = splitByStar[j];
					}
				}
				rateUsReport = rateUsReportString;
				return rateUsReport;
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return rateUsReport;

	}

	/**
	 * Takes the third '*' piece after '#' and '@' and returns the text before its first '~':
	 * 'L#D@rows*timer*500~3' gives 500. getRewardCount reads the text after it.
	 */
	public static String getRewardAmount(String allweeklyBeginnerLeaderBoardWinnersData) {
		String rewardAmount = "";

		try {
			String[] dailyBeginnerRewards = allweeklyBeginnerLeaderBoardWinnersData.split("#");
			if (dailyBeginnerRewards.length > 1 && dailyBeginnerRewards[1] != null) {
				String dailyBeginnerReward = dailyBeginnerRewards[1];
				if (!"".equals(dailyBeginnerReward.trim())) {
					String[] leaderBDAST = dailyBeginnerReward.split(Pattern.quote("@"));
					if (leaderBDAST.length > 1 && leaderBDAST[1] != null) {
						String[] dailyBeginners = leaderBDAST[1].split(Pattern.quote("*"));
						if (dailyBeginners.length > 1 && dailyBeginners[2] != null) {
							String reward = dailyBeginners[2];
							rewardAmount = reward.split(Pattern.quote("~"))[0];
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return rewardAmount;

	}

	/**
	 * Same walk as getRewardAmount, returning the text after the first '~', 3 in that example; a
	 * reward piece without '~' throws, is caught and gives an empty string.
	 */
	public static String getRewardCount(String allweeklyBeginnerLeaderBoardWinnersData) {
		String rewardCount = "";

		try {
			String[] dailyBeginnerRewards = allweeklyBeginnerLeaderBoardWinnersData.split("#");
			if (dailyBeginnerRewards.length > 1 && dailyBeginnerRewards[1] != null) {
				String dailyBeginnerReward = dailyBeginnerRewards[1];
				if (!"".equals(dailyBeginnerReward.trim())) {
					String[] leaderBDAST = dailyBeginnerReward.split(Pattern.quote("@"));
					if (leaderBDAST.length > 1 && leaderBDAST[1] != null) {
						String[] dailyBeginners = leaderBDAST[1].split(Pattern.quote("*"));
						if (dailyBeginners.length > 1 && dailyBeginners[2] != null) {
							String reward = dailyBeginners[2];
							rewardCount = reward.split(Pattern.quote("~"))[1];
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return rewardCount;

	}

	/**
	 * Parses '$'-separated seats of nine ':' fields,
	 * position:name:score:status:gender:id:level:league:type, which has a status field that
	 * getGameSeatsData lacks. Index 8 is read unconditionally, so a seat with fewer fields throws
	 * and only the earlier seats are returned.
	 */
	public static ArrayList<GameObject> getSeatsData(String seatsData) {
		String[] str1 = stringSplitter(seatsData, Pattern.quote("$"));
		ArrayList<GameObject> seatsList = new ArrayList<GameObject>();

		try {
			for (int j = 0; j < str1.length; j++) {
				// Empty pieces, such as one between two adjacent '$', are skipped.
				if (!"".equals(str1[j])) {
					GameObject object = new GameObject();
					String[] strSplit = stringSplitter(str1[j], ":");
					if (strSplit[0] != null) {
						object.setSeatposition(strSplit[0]);
					}
					if (strSplit[1] != null) {
						object.setPlayername(strSplit[1]);
					}
					if (strSplit[2] != null) {
						object.setScore(strSplit[2]);
					}
					if (strSplit[3] != null) {
						object.setStatus(strSplit[3]);
					}
					if (strSplit[4] != null) {
						object.setGender(strSplit[4]);
					}
					if (strSplit[5] != null) {
						object.setSeatFBId(strSplit[5]);
					}
					if (strSplit.length > 5 && strSplit[6] != null) {
						object.setLevelName(strSplit[6]);
					}
					if (strSplit.length > 6 && strSplit[7] != null) {
						object.setLeagueName(strSplit[7]);
					}
					if (strSplit[8] != null) {
						object.setPlayerType(strSplit[8]);
					}
					CommonMethods.updateBuddyEntity(object, strSplit[1]);
					seatsList.add(object);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return seatsList;

	}
	/**
	 * Returns what follows userSeedData@ (13 characters) in the last '*' segment starting with
	 * userSeedData, or an empty string.
	 */
	public static String getSeedDataFromLD(String resultString) {
		String seedData = "";
		if (resultString == null || "".equals(resultString)) {
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("userSeedData")) {
						int pos = splitByStar[j].indexOf("userSeedData@", 0);
						seedData = splitByStar[j].substring(pos + 13);
					}
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return seedData;
	}

	/**
	 * Same parsing as getAllGoldGamesData, keeping only GOLD entries whose GT equals
	 * selGoldGameType ignoring case. The '@' and '$' splits run before the try, so input without
	 * '@' throws to the caller.
	 */
	public static ArrayList<GameObject> getSelectedGoldTable(String gotoGoldTableData, String selGoldGameType) {
		String[] games = stringSplitter(gotoGoldTableData, Pattern.quote("@"));
		games = stringSplitter(games[1], Pattern.quote("$"));
		ArrayList<GameObject> allGamesList = new ArrayList<GameObject>();

		try {
			if (games != null && games.length > 0) {
				String levelName = "";
				String leagueName = "";
				String getCoins = "";
				String buyDealCoins = "";
				String buyJokerCoins = "";

				for (int i = 0; i < games.length; i++) {

					if (games[i] != null && games[i].length() > 0 && games[i].contains(",")) {
						GameObject gameObject = new GameObject();
						String[] str = stringSplitter(games[i], ",");
						String gid = "";
						String gType = "";
						String BT = "";
						String JR = "";
						String PL = "";
						String tableType = "";

						for (int j = 0; j < str.length; j++) {

							String[] splitByColon = str[j].split(":");
							if (splitByColon.length > 1 && "GID".equalsIgnoreCase(splitByColon[0])) {
								gid = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GT".equalsIgnoreCase(splitByColon[0])) {
								gType = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BT".equalsIgnoreCase(splitByColon[0])) {
								BT = splitByColon[1];
							}

							if (splitByColon.length > 1 && "JR".equalsIgnoreCase(splitByColon[0])) {
								JR = splitByColon[1];
							}
							if (splitByColon.length > 1 && "PL".equalsIgnoreCase(splitByColon[0])) {
								PL = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LVL".equalsIgnoreCase(splitByColon[0])) {
								levelName = splitByColon[1];
							}

							if (splitByColon.length > 1 && "LG".equalsIgnoreCase(splitByColon[0])) {
								leagueName = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GC".equalsIgnoreCase(splitByColon[0])) {
								getCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "DA".equalsIgnoreCase(splitByColon[0])) {
								buyDealCoins = splitByColon[1];
							}

							if (splitByColon.length > 1 && "BJ".equalsIgnoreCase(splitByColon[0])) {
								buyJokerCoins = splitByColon[1];
							}
							if (splitByColon.length > 1 && "GOLD".equalsIgnoreCase(splitByColon[0])) {
								if (splitByColon[1] != null && splitByColon[1].length() > 0) {
									if ("1".equalsIgnoreCase(splitByColon[1])) {
										tableType = "GOLD";
									}
								}

							}

						}
						gameObject.setGid(gid);
						gameObject.setGtype(gType);
						gameObject.setBet(BT);
						gameObject.setJoker(JR);
						gameObject.setPlayers(PL);
						gameObject.setLevelName(levelName);
						gameObject.setLeagueName(leagueName);
						gameObject.setGet2CardsCoins(getCoins);
						gameObject.setDealMeAgainCoins(buyDealCoins);
						gameObject.setBuyJokerCoins(buyJokerCoins);
						gameObject.setTableType(tableType);
						if (selGoldGameType.equalsIgnoreCase(gType)) {
							if ("GOLD".equalsIgnoreCase(gameObject.getTableType())) {
								allGamesList.add(gameObject);
							}
						}

					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return allGamesList;
	}

	/**
	 * Returns what follows MinSlot@ (8 characters) in the last '*' segment starting with MinSlot,
	 * unparsed, or an empty string.
	 */
	public static String getSlotDetails(String allSlotsData) {
		String slotPriceData = "";
		if (allSlotsData == null || "".equals(allSlotsData)) {
		} else {
			try {
				String[] splitByStar = allSlotsData.split(Pattern.quote("*"));
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("MinSlot")) {
						int pos = splitByStar[j].indexOf("MinSlot@", 0);
						slotPriceData = splitByStar[j].substring(pos + 8);
					}
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return slotPriceData;
	}

	/**
	 * get slots unlock level
	 */
	public static String getSlotUnLockLevel(String resultString) {
		// Returns the value after the first ':' of the last SltLvl segment, or an empty string.
		String spotsString = "";
		if (resultString == null || "".equals(resultString)) {
			return spotsString;
		} else {
			try {
				String[] splitByStar = resultString.split(Pattern.quote("*"));
				String levelString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("SltLvl")) {
						levelString = splitByStar[j];
					}
				}
				if (levelString == null || "".equalsIgnoreCase(levelString)) {
				} else {
					String[] splitByColon = levelString.split(":");
					if (splitByColon != null && splitByColon.length > 1) {
						spotsString = splitByColon[1];
					}
				}
			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return spotsString;
	}

	/**
	 * Splits on '@', skips piece 0 and turns each later piece name:amount:score into a GameObject,
	 * setting only the fields present: 'H@p1:40:10@p2:0:55' gives two objects.
	 */
	public static ArrayList<GameObject> getSplitData(String splitData) {
		String[] str1 = stringSplitter(splitData, Pattern.quote("@"));
		ArrayList<GameObject> seatsList = new ArrayList<GameObject>();

		try {
			for (int j = 1; j < str1.length; j++) {
				GameObject object = new GameObject();
				String[] strSplit = stringSplitter(str1[j], ":");
				if (strSplit.length > 0) {
					object.setPlayername(strSplit[0]);
				}
				if (strSplit.length > 1) {
					object.setAmount(strSplit[1]);
				}

				if (strSplit.length > 2) {
					object.setScore(strSplit[2]);
				}
				seatsList.add(object);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return seatsList;

	}

	/**
	 * Turns comma-separated themes of up to six '~' fields (index, chip price, coin price, name,
	 * URL, header URL) into Themes objects, leaving missing trailing fields unset. Null or empty
	 * input gives an empty list and an exception gives null.
	 */
	public static ArrayList<Themes> getThemesData(String especialOffer) {
		ArrayList<Themes> themesList = null;
		try {
			themesList = new ArrayList<Themes>();
			if (especialOffer == null || "".equalsIgnoreCase(especialOffer)) {
				return themesList;

			}
			String[] themeEntries = especialOffer.split(",");
			if (themeEntries != null && themeEntries.length > 0) {
				for (int j = 0; j < themeEntries.length; j++) {
					String[] themeValues = themeEntries[j].split("~");
					Themes themes = new Themes();
					if (themeValues != null) {
						if (themeValues.length > 0 && themeValues[0] != null) {
							themes.setThemeIndex(themeValues[0]);
						}
						if (themeValues.length > 1 && themeValues[1] != null) {
							themes.setThemeChipPrice(themeValues[1]);
						}
						if (themeValues.length > 2 && themeValues[2] != null) {
							themes.setThemeCoinPrice(themeValues[2]);
						}

						if (themeValues.length > 3 && themeValues[3] != null) {
							themes.setThemeName(themeValues[3]);
						}
						if (themeValues.length > 4 && themeValues[4] != null) {
							themes.setThemeUrl(themeValues[4]);
						}

						if (themeValues.length > 5 && themeValues[5] != null) {
							themes.setThemeHeaderURl(themeValues[5]);
						}
					}
					themesList.add(themes);
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		return themesList;
	}

	/**
	 * Returns the value after the first ':' of the last StaticThemes segment; a segment without a
	 * value throws, is caught, and an empty string is returned.
	 */
	public static String getThemesStatus(String svData) {
		String themesString = "";
		if (svData == null || "".equals(svData)) {
			return themesString;
		} else {
			try {
				String[] splitByStar = svData.split(Pattern.quote("*"));
				String themeString = "";
				for (int j = 0; j < splitByStar.length; j++) {
					if (splitByStar[j].startsWith("StaticThemes")) {
						themeString = splitByStar[j];
					}
				}
				if (themeString == null || "".equalsIgnoreCase(themeString)) {
				} else {
					String[] splitByColon = themeString.split(":");
					themesString = splitByColon[1];
				}

			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return themesString;
	}

	/**
	 * Copies the ftue, ftue_tech and rtue values from the comma list after the first '#' into
	 * static MyApplication strings; keys absent from the input keep their previous values.
	 */
	public static void getUserExperienceFlags(String svresult) {
		try {
			String[] server_ux_flags = svresult.split("#");
			if (server_ux_flags.length > 1) {
				String[] ux_flags = server_ux_flags[1].split(",");
				for (int i = 0; i < ux_flags.length; i++) {
					String[] flag = ux_flags[i].split(":");
					if (flag != null && flag.length > 1) {
						if ("ftue".equalsIgnoreCase(flag[0])) {
							MyApplication.ftueUxFlag = flag[1];
						}
						if ("ftue_tech".equalsIgnoreCase(flag[0])) {
							MyApplication.ftueTechUxFlag = flag[1];
						}
						if ("rtue".equalsIgnoreCase(flag[0])) {
							MyApplication.rtueUxFlag = flag[1];
						}
					}
				}

			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * returns an arraylist which contains only the given values
	 */
	public static ArrayList<String> getValues(String[] spillet_string) {
		// Copies the array in order, duplicates included; a null array is caught and gives an
		// empty list.
		ArrayList<String> strlist = new ArrayList<String>();
		try {
			for (String element : spillet_string) {
				strlist.add(element);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return strlist;
	}

	/**
	 * method to get version, force upgrade status and list of features
	 */
	public static VersionEntity getVersionUpgradeInfo(String values) {

		// Reads up to three ':' fields by position: version, force-upgrade flag and a
		// '~'-separated feature list. '2.1:true:a~b' gives version 2.1, force upgrade on and
		// features [a, b]; an empty field leaves its setter uncalled, and null input returns null.
		try {
			String[] versionUpgradeValues = values.split(":");
			VersionEntity entity = new VersionEntity();
			if (versionUpgradeValues != null && versionUpgradeValues.length > 0) {
				for (int i = 0; i < versionUpgradeValues.length; i++) {
					String data = versionUpgradeValues[i];
					if (data != null && data.length() > 0) {
						// Fields beyond the third match no case and are ignored.
						switch (i) {
						case 0:
							entity.setVersionNumber(data);
							break;
						case 1:
							if ("true".equalsIgnoreCase(data)) {
								entity.setForceUpgrade(true);
							} else {
								entity.setForceUpgrade(false);
							}
							break;
						case 2:
							ArrayList<String> featuresList = new ArrayList<String>();
							if (data.contains("~")) {
								String[] featureArray = data.split("~");
								for (int j = 0; j < featureArray.length; j++) {
									featuresList.add(featureArray[j]);
								}
							} else {
								featuresList.add(data);
							}
							entity.setFeaturesList(featuresList);
							break;
						}
					}
				}
			}
			return entity;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return null;
	}

	/**
	 * Parses comma entries after the first '#', each rank~chips:coins or from-to~chips:coins.
	 * 'V#1-3~100:5,4~50:2' gives a rank 1 to 3 prize of 100 chips and 5 coins, then a rank 4 prize
	 * of 50 and 2; an entry missing '~' or ':' makes the call return null.
	 */
	public static ArrayList<ViewPrize> getViewPrizeDetails(String viewPrizeData) {
		try {
			ArrayList<ViewPrize> viewPrizeDetails = new ArrayList<ViewPrize>();
			String[] viewPrizes_string = viewPrizeData.split("#");

			if (viewPrizes_string.length > 1) {
				String[] data = viewPrizes_string[1].split(",");
				for (int j = 0; j < data.length; j++) {
					String[] subString = data[j].split("~");
					ViewPrize viewPrize = new ViewPrize();
					if (subString[0] != null) {
						if (subString[0].contains("-")) {
							String[] str = subString[0].split("-");
							if (str[0] != null) {
								viewPrize.setRank(str[0]);
							}
							if (str[1] != null) {
								viewPrize.setToRank(str[1]);
							}
						} else {
							viewPrize.setRank(subString[0]);
						}
					}
					String[] coise_chips = subString[1].split(":");
					if (coise_chips[0] != null) {
						viewPrize.setChips(coise_chips[0]);
					}
					if (coise_chips[1] != null) {
						viewPrize.setCoins(coise_chips[1]);
					}
					viewPrizeDetails.add(viewPrize);
				}
			}
			return viewPrizeDetails;
		} catch (OutOfMemoryError e) {
			CommonMethods.displayStackTrace(e);
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return null;
	}

	/**
	 * Updates MyApplication.watchVideo from the '@' fields after the first '#': status, type,
	 * count and watch count. 'W#success@chips@50@3' marks success, type chips, chip count 50 and
	 * chip watch count 3; any type other than chips sends both counts to the coin setters.
	 */
	public static void getWatchVideoDetails(String data) {
		try {
			String oppData[] = data.split("#");
			if (oppData != null && oppData.length > 1) {
				String types[] = oppData[1].split("@");
				if (types != null && types.length > 0) {
					if ("success".equalsIgnoreCase(types[0])) {
						MyApplication.watchVideo.setVideoWatchSuccesful(true);
					} else {
						MyApplication.watchVideo.setVideoWatchSuccesful(false);
					}
				}

				String type = "";
				if (types != null && types.length > 1) {
					type = types[1];
					MyApplication.watchVideo.setType(type);

				}
				if (types != null && types.length > 2) {
					String count = types[2];
					// An empty count is skipped here, while the fourth field is written without
					// that test.
					if (count != null && !"".equalsIgnoreCase(count)) {

						if ("chips".equalsIgnoreCase(type)) {
							MyApplication.watchVideo.setPokkChips(count);
						} else {
							MyApplication.watchVideo.setPokktCoins(count);
						}
					}
				}
				if (types != null && types.length > 3) {
					String count = types[3];
					if ("chips".equalsIgnoreCase(type)) {
						MyApplication.watchVideo.setVideoChipsWatchCnt(count);
					} else {
						MyApplication.watchVideo.setVideoCoinsWatchCnt(count);
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			e.printStackTrace();
		}
	}
	/**
	 * Parses '|'-separated video entries after the 12-character marker, each '^'-separated with
	 * its type first. demo and help entries carry one id~url pair, and ads entries a numeric limit
	 * followed by '$'-separated id~url pairs. 'ads^3^a~u1$b~u2|help^h~u3' gives an ads entry with
	 * limit 3 and ids a and b, then a help entry with id h.
	 */
	public static ArrayList<YoutubeVideoInfoEntity> getYouTubeDetails(String resultString) {
		ArrayList<YoutubeVideoInfoEntity> youTubeInfoList = new ArrayList<YoutubeVideoInfoEntity>();
		if (resultString == null || "".equals(resultString)) {
			return youTubeInfoList;
		} else {
			try {
				int pos = resultString.indexOf("YoutubeVids#", 0);
				String youTubeVideoString = resultString.substring(pos + 12);
				String[] youTubeVideoStringSplit = youTubeVideoString.split(Pattern.quote("|"));
				for (int i = 0; i < youTubeVideoStringSplit.length; i++) {
					YoutubeVideoInfoEntity wlbEligibilty = new YoutubeVideoInfoEntity();
					String[] splitByHat = youTubeVideoStringSplit[i].split(Pattern.quote("^"));

					if (splitByHat != null) {
						if (splitByHat.length > 0) {
							wlbEligibilty.setVideoType(splitByHat[0]);
						}

						if (splitByHat[0] != null && splitByHat[0].length() > 0) {
							if ("demo".equalsIgnoreCase(splitByHat[0])) {
								if (splitByHat.length > 1 && splitByHat[1] != null && splitByHat[1].length() > 1) {
									String[] splitByTilta = splitByHat[1].split("~");
									// A demo or help pair without '~' throws here; the outer catch
									// then returns the entries added before it.
									wlbEligibilty.getVideoIds().add(splitByTilta[0]);
									wlbEligibilty.getVideoRedirectionUrls().add(splitByTilta[1]);
								}
							} else if ("help".equalsIgnoreCase(splitByHat[0])) {
								if (splitByHat.length > 1 && splitByHat[1] != null && splitByHat[1].length() > 1) {
									String[] splitByTilta = splitByHat[1].split("~");
									wlbEligibilty.getVideoIds().add(splitByTilta[0]);
									wlbEligibilty.getVideoRedirectionUrls().add(splitByTilta[1]);
								}
							} else if ("ads".equalsIgnoreCase(splitByHat[0])) {
								if (splitByHat.length > 1 && splitByHat[1] != null) {
									String youTubeVidCount = splitByHat[1];
									// splitByHat[1] contains no '^' after the earlier split, so
									// this returns it whole; a non-numeric limit is caught locally
									// and parsing of the entry goes on.
									String[] videoCount = youTubeVidCount.split(Pattern.quote("^"));
									try {
										if (videoCount[0] != null && videoCount[0].length() > 0) {
											wlbEligibilty.setYouTubeVideosLimit(Integer.parseInt(videoCount[0]));
										}
									} catch (Exception e) {
										CommonMethods.displayStackTrace(e);
									}
								}
								// The pair list must be longer than two characters, and pairs
								// without '~' are skipped rather than failing.
								if (splitByHat.length > 2 && splitByHat[2] != null && splitByHat[2].length() > 2) {
									String videoIdAndUrls = splitByHat[2];
									String[] videoIdAndUrlsSpliByDollar = videoIdAndUrls.split(Pattern.quote("$"));
									for (int j = 0; j < videoIdAndUrlsSpliByDollar.length; j++) {
										String[] splitByTilta = videoIdAndUrlsSpliByDollar[j].split("~");
										if (splitByTilta != null && splitByTilta.length > 1) {
											wlbEligibilty.getVideoIds().add(splitByTilta[0]);
											wlbEligibilty.getVideoRedirectionUrls().add(splitByTilta[1]);
										}
									}
								}
							}
						}

					}
					// Every entry is added, so an entry of an unknown type holds only its type.
					youTubeInfoList.add(wlbEligibilty);
				}

			} catch (Exception e) {
				CommonMethods.displayStackTrace(e);
			}
		}
		return youTubeInfoList;
	}
	/**
	 * Reads name~message from the text after the first '#': 'C#p1~hello' gives player p1 and
	 * message hello. Null input returns an empty TableChat, text without '~' fails on index 1 and
	 * returns null, and a message containing '~' keeps only the part before it.
	 */
	public static TableChat getoppChatDeta(String chat) {
		TableChat chatData = new TableChat();
		try {
			if (chat != null) {
				String opponentChatData[] = chat.split("#");
				if (opponentChatData != null && opponentChatData.length > 1
						&& opponentChatData[1] != null) {
					if (opponentChatData[1].length() > 1) {
						String data[] = opponentChatData[1].split(Pattern
								.quote("~"));
						// Each pass sets the same two fields, so the loop acts like one pass.
						for (int i = 0; i < data.length; i++) {
							if (data.length > 0 && data[0] != null) {
								chatData.setPlayerName(data[0]);
							}
							if (data.length > 0 && data[1] != null) {
								chatData.setPlayerMsg(data[1]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		return chatData;
	}

	public static void main(String[] args) {
		getGameData(GameString, "BestOf3");
	}

	/**
	 * Returns the split of gotoGoldTableData as a list. sliptString is a regular expression, so
	 * '$', '*' or '|' must be quoted, and trailing empty pieces are dropped.
	 */
	public static ArrayList<String> splitGroups(String gotoGoldTableData, String sliptString) {
		ArrayList<String> splitStringList = new ArrayList<String>();
		try {

			String[] str1 = gotoGoldTableData.split(sliptString);
			for (int i = 0; i < str1.length; i++) {
				splitStringList.add(str1[i]);
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
		return splitStringList;
	}

	/**
	 * Plain String.split: the identifier is a regular expression, which is why callers wrap '$' in
	 * Pattern.quote; trailing empty pieces are removed and null str throws NullPointerException.
	 */
	public static String[] stringSplitter(String str, String identifier) {

		return str.split(identifier);
	}

	/**
	 * Builds a fixed set of profile keys from the comma-separated key:value pairs in
	 * playerResult[1], renaming many of them, such as name to username, chips to playchips, NBT to
	 * newbonustype and Amateur to lbAmatuerStatus. Every key is put even when absent, with an
	 * empty string or the default below; fewer than two elements or a null element ends in an
	 * empty map.
	 */
	public static HashMap<String, String> userlogindata(String[] playerResult) {
		HashMap<String, String> playerData = new HashMap<String, String>();

		try {

			stringSplitter(playerResult[1], ",");
			String pUN = "",
					pS = "",
					pU = "",
					pC = "",
					pCO = "",
					pG = "",
					pBC = "",
					pBCO = "",
					fB = "",
					gstId = "",
					pt = "",
					bT = "",
					ScC_name = "",
					scc_coin = "",
					rb_chips_name = "",
					rb_coins_name = "",
					scChips = "",
					scCoins = "",
					refCode = "",
					referee_chips_name = "",
					refree_name = "",
					xp_points_name = "",
					cd_xp_name = "",
					daily_lb_winner_info_name = "",
					beginner_lb_winner_info_name = "";
			// Defaults: n for PwrPredStatus, false for MobVer, and 0 for UJCL, GTBonus, GTCount
			// and the two watch counts; these are what the map holds when a key is missing.
			String text = "n";
			String mobVer = "false";
			String NBT = "";
			String UJCL = "0";
			String GTBonus = "0";
			String GTCount = "0";
			String amateurLB = "";
			String pokktChips = "0";
			String pokktCoins = "0";
			String[] playerData_split = playerResult[1].split(",");
			for (int i = 0; i < playerData_split.length; i++) {

				String[] splitByColon = playerData_split[i].split(":");
				if (splitByColon != null && splitByColon.length > 1) {
					if ("name".equalsIgnoreCase(splitByColon[0])) {
						pUN = splitByColon[1];
					}
					if ("sid".equalsIgnoreCase(splitByColon[0])) {
						pS = splitByColon[1];
					}
					if ("G".equalsIgnoreCase(splitByColon[0])) {
						pG = splitByColon[1];
					}
					if ("chips".equalsIgnoreCase(splitByColon[0])) {
						pC = splitByColon[1];
					}
					if ("coins".equalsIgnoreCase(splitByColon[0])) {
						pCO = splitByColon[1];
					}
					if ("ucode".equalsIgnoreCase(splitByColon[0])) {
						pU = splitByColon[1];
					}
					if ("gstid".equalsIgnoreCase(splitByColon[0])) {
						gstId = splitByColon[1];
					}
					if ("bchips".equalsIgnoreCase(splitByColon[0])) {
						pBC = splitByColon[1];
					}
					if ("bcoins".equalsIgnoreCase(splitByColon[0])) {
						pBCO = splitByColon[1];
					}
					if ("fbid".equalsIgnoreCase(splitByColon[0])) {
						fB = splitByColon[1];
					}
					if ("BT".equalsIgnoreCase(splitByColon[0])) {
						bT = splitByColon[1];
					}
					if ("nb".equalsIgnoreCase(splitByColon[0])) {
						// The nb value holds its own colons, so it is rebuilt from three pieces:
						// 'nb:10:20:30' gives 10:20:30. With fewer than three pieces the key stays
						// empty, and a fourth piece is dropped.
						if (splitByColon.length > 3) {
							pt = splitByColon[1] + ":" + splitByColon[2] + ":" + splitByColon[3];
						}
					}

					if ("WGC".equalsIgnoreCase(splitByColon[0])) {
						ScC_name = splitByColon[1];
					}

					if ("GCS".equalsIgnoreCase(splitByColon[0])) {
						scc_coin = splitByColon[1];
					}
					if ("rb_chips".equalsIgnoreCase(splitByColon[0])) {
						rb_chips_name = splitByColon[1];
					}
					if ("rb_coins".equalsIgnoreCase(splitByColon[0])) {
						rb_coins_name = splitByColon[1];
					}
					if ("sc_chips".equalsIgnoreCase(splitByColon[0])) {
						scChips = splitByColon[1];
					}
					if ("sc_coins".equalsIgnoreCase(splitByColon[0])) {
						scCoins = splitByColon[1];
					}
					if ("ref_code".equalsIgnoreCase(splitByColon[0])) {
						refCode = splitByColon[1];
					}
					if ("referee_chips".equalsIgnoreCase(splitByColon[0])) {
						referee_chips_name = splitByColon[1];
					}
					if ("referee_coins".equalsIgnoreCase(splitByColon[0])) {
						refree_name = splitByColon[1];
					}
					if ("xp_points".equalsIgnoreCase(splitByColon[0])) {
						xp_points_name = splitByColon[1];
					}
					if ("cd_xp".equalsIgnoreCase(splitByColon[0])) {
						cd_xp_name = splitByColon[1];
					}
					if ("bonus_rank".equalsIgnoreCase(splitByColon[0])) {
						// Rebuilt from three ':' pieces the same way as nb.
						if (splitByColon.length > 3) {
							daily_lb_winner_info_name = splitByColon[1] + ":" + splitByColon[2] + ":" + splitByColon[3];
						}
					}

					if ("WBonus_rank".equalsIgnoreCase(splitByColon[0])) {
						// Rebuilt the same way as nb and bonus_rank.
						if (splitByColon.length > 3) {
							beginner_lb_winner_info_name = splitByColon[1] + ":" + splitByColon[2] + ":" + splitByColon[3];
						}
					}
					// Besides the map entries, the two watch counts go straight into
					// MyApplication.watchVideo while parsing, before the map is built.
					if ("Pokkt_ch_cnt".equalsIgnoreCase(splitByColon[0])) {
						pokktChips = splitByColon[1];
						MyApplication.watchVideo.setVideoChipsWatchCnt(pokktChips);
					}
					if ("Pokkt_co_cnt".equalsIgnoreCase(splitByColon[0])) {
						pokktCoins = splitByColon[1];
						MyApplication.watchVideo.setVideoCoinsWatchCnt(pokktCoins);
					}
					// Each ternary keeps the running value unless its key matches, just like the
					// if blocks around it; a repeated key keeps its last value.
					UJCL = "UJCL".equalsIgnoreCase(splitByColon[0]) ? splitByColon[1] : UJCL;
					GTBonus = "GTBonus".equalsIgnoreCase(splitByColon[0]) ? splitByColon[1] : GTBonus;
					GTCount = "GTCount".equalsIgnoreCase(splitByColon[0]) ? splitByColon[1] : GTCount;
					if ("NBT".equalsIgnoreCase(splitByColon[0])) {
						NBT = splitByColon[1];
					}
					text = "PwrPredStatus".equalsIgnoreCase(splitByColon[0]) ? splitByColon[1] : text;

					if ("MobVer".equalsIgnoreCase(splitByColon[0])) {
						mobVer = splitByColon[1];
					}

					if ("Amateur".equalsIgnoreCase(splitByColon[0])) {
						amateurLB = splitByColon[1];
					}
				}
			}

			// The puts come after the loop, so an exception while parsing returns an empty map.
			playerData.put("username", pUN);
			playerData.put("gender", pG);
			playerData.put("sid", pS);
			playerData.put("playchips", pC);
			playerData.put("usercode", pU);
			playerData.put("coins", pCO);
			playerData.put("gstid", gstId);
			playerData.put("bonuschips", pBC);
			playerData.put("bonuscoins", pBCO);
			playerData.put("userfbid", fB);
			playerData.put("bonustype", bT);
			playerData.put("next_bonus_time", pt);
			playerData.put("WGC", ScC_name);
			playerData.put("GCS", scc_coin);
			playerData.put("rb_chips", rb_chips_name);
			playerData.put("rb_coins", rb_coins_name);
			playerData.put("sc_chips", scChips);
			playerData.put("sc_coins", scCoins);
			playerData.put("ref_code", refCode);
			playerData.put("referee_chips", referee_chips_name);
			playerData.put("referee_coins", refree_name);
			playerData.put("xp_points", xp_points_name);
			playerData.put("cd_xp", cd_xp_name);
			playerData.put("daily_lb_winner_info", daily_lb_winner_info_name);
			playerData.put("beginner_lb_winner_info", beginner_lb_winner_info_name);
			playerData.put("pokktChips", pokktChips);
			playerData.put("pokktCoins", pokktCoins);
			playerData.put("UJCL", UJCL);
			playerData.put("GTBonus", GTBonus);
			playerData.put("GTCount", GTCount);
			playerData.put("newbonustype", NBT);
			playerData.put("lbAmatuerStatus", amateurLB);
			// Only y in any case becomes "true"; any other value, the default n included, gives
			// "false".
			if ("y".equalsIgnoreCase(text)) {
				playerData.put("suggestPower", "true");
			} else {
				playerData.put("suggestPower", "false");
			}
			playerData.put("isMobileVerificationEnabled", mobVer);

		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

		return playerData;

	}

}

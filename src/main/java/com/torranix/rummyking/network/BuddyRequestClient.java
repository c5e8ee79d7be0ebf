package com.torranix.rummyking.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.friends.BuddyDialogManager;
import com.torranix.rummyking.manager.DialogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for handling HTTP requests related to buddy functionality.
 * 
 * This singleton class manages HTTP requests for buddy-related operations
 * such as fetching buddy requests, buddy statuses and the friends list, and
 * handling game buddy information. It uses Volley for asynchronous HTTP
 * communication.
 * 
 */
public class BuddyRequestClient {
    /**
     * Shared instance created by the synchronized getInstance; the first caller's context is kept
     * statically.
     */
    private static BuddyRequestClient instance;
    private RequestQueue requestQueue;
    private static Context s_con;

    private BuddyRequestClient(Context context) {
        s_con = context;
        // The shared queue is built from the application context, and the fetch methods below
        // add their requests to it.
        requestQueue = getRequestQueue();
    }

    /**
     * Returns the singleton instance of the class.
     *
     * @param context context whose application context backs the shared request queue
     */
    public static synchronized BuddyRequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new BuddyRequestClient(context);
        }
        return instance;
    }

    /**
     * Fetches buddy requests from the server.
     * 
     * @param context the application context
     * @param s_url the URL for the buddy requests API endpoint
     */
    public void fetchBuddyRequests(final Context context, String s_url) {
        try {
            final AppDataContainer o_container = AppDataContainer.getInstance();
            JsonArrayRequest o_objrequest = new JsonArrayRequest(Request.Method.GET, s_url, (JSONArray) null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray a_response) {
                            ArrayList<BuddyEntity> a_buddies = new ArrayList<BuddyEntity>();
                            // An empty response still replaces the stored list with an empty one
                            // and refreshes the dialog below.
                            if (a_response.length() == 0) {
                                o_container.setBuddyReqList(a_buddies);
                            } else {
                                for (int i = 0; i < a_response.length(); i++) {
                                    try {
                                        JSONObject o_object = a_response.getJSONObject(i);
                                        Gson o_gson = new Gson();
                                        BuddyEntity o_buddy = o_gson.fromJson(o_object.toString(),
                                                BuddyEntity.class);
                                        a_buddies.add(o_buddy);

                                    } catch (OutOfMemoryError | Exception e) {
                                        CommonMethods.displayStackTrace(e);
                                    }
                                }
                            }
                            o_container.setBuddyReqList(a_buddies);
                            if (BuddyDialogManager.getInstance() != null) {
                                BuddyDialogManager.getInstance().refreshBuddyRequests(context, 
                                        a_buddies, "request");
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            getRequestQueue().add(o_objrequest);

        } catch (OutOfMemoryError | Exception e) {
        	CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Fetches the buddy status information for a specific buddy.
     * 
     * @param context the application context
     * @param s_url the URL for the buddy status API endpoint
     */
    public void fetchBuddyStatus(final Context context, String s_url) {
        try {
            JsonObjectRequest o_objrequest = new JsonObjectRequest(Request.Method.GET, s_url, (JSONObject) null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject o_object) {
                            Gson o_gson = new Gson();
                            BuddyEntity o_bentity = o_gson.fromJson(o_object.toString(),
                                    BuddyEntity.class);
                            // The status decides in removeBuddyRequest whether the user's pending
                            // request is removed.
                            String s_action = o_bentity.getStatus();
                            if (LobbyActivity.getLobbyActivity() != null && BuddyDialogManager.getInstance() != null) {
                                BuddyDialogManager.getInstance().removeBuddyRequest(context, null,
                                        s_action, "lobby", o_bentity.getUsercode(), null);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            getRequestQueue().add(o_objrequest);

        } catch (OutOfMemoryError | Exception e) {
        	CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Fetches the list of buddy friends.
     * 
     * @param context the application context
     * @param s_url the URL for the friends list API endpoint
     * @throws JSONException if there's an error parsing the response
     */
    public void fetchFriendsList(final Context context, String s_url) throws JSONException {
        RequestQueue o_queue = getRequestQueue();
        try {
            JsonArrayRequest o_objRequest = new JsonArrayRequest(Request.Method.GET, s_url, (JSONArray) null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray a_response) {
                            ArrayList<BuddyEntity> a_online = new ArrayList<BuddyEntity>();
                            ArrayList<BuddyEntity> a_offline = new ArrayList<BuddyEntity>();
                            // Entries whose status is not "online", including a missing status, go
                            // to the offline list.
                            if (a_response.length() > 0) {
                                for (int i = 0; i < a_response.length(); i++) {
                                    try {
                                        JSONObject o_object = a_response.getJSONObject(i);
                                        Gson o_gson = new Gson();
                                        BuddyEntity o_buddyEntity = o_gson.fromJson(
                                                o_object.toString(), BuddyEntity.class);
                                        if ("online".equalsIgnoreCase(o_buddyEntity.getStatus())) {
                                            a_online.add(o_buddyEntity);
                                        } else {
                                            a_offline.add(o_buddyEntity);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // All three updates run only while the lobby exists; each also
                            // requires the friends dialog to be showing.
                            if (LobbyActivity.getLobbyContext() != null) {
                                BuddyDialogManager.getInstance().setOnlineFriends(context, a_online,
                                        "online");
                                BuddyDialogManager.getInstance().setOfflineFriends(context,
                                        a_offline, "offline");
                                BuddyDialogManager.getInstance().refreshAllFriends(context,
                                        a_online, a_offline);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            o_queue.add(o_objRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to the buddy API (accept or reject a friend request); the answer, the sender
     * with the status it now has, takes the request off the hub's list.
     *
     * @param context the application context
     * @param s_url the URL of the buddy API call
     */
    public void sendRequest(final Context context, String s_url) {
        try {
            getRequestQueue().add(new StringRequest(Request.Method.GET, s_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            BuddyEntity o_buddy = new Gson().fromJson(response, BuddyEntity.class);
                            BuddyDialogManager.getInstance().removeBuddyRequest(context, LobbyActivity.rootLayout,
                                    o_buddy.getStatus(), "lobby", o_buddy.getUsercode(), "");
                        }
                    }, null));
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Returns the shared request queue, creating it from the application
     * context on first use.
     *
     * @return A request queue for all HttpRequest handling.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Uses the application context so the queue does not hold on to an activity.
            requestQueue = Volley.newRequestQueue(s_con.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Fetches buddy information for a game buddy.
     * 
     * @param context the application context
     * @param s_url the URL for the game buddy API endpoint
     */
    public void fetchGameBuddy(final Context context, String s_url) {
        AppDataContainer.getInstance();
        // Single-element array so the anonymous listener can replace the entity while the captured
        // reference stays final.
        final BuddyEntity[] a_buddy = new BuddyEntity[]{new BuddyEntity()};
        RequestQueue o_queue = getRequestQueue();
        try {
            JsonObjectRequest o_objrequest = new JsonObjectRequest(Request.Method.GET, s_url, (JSONObject) null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject o_object) {
                            if (o_object != null) {
                                Gson o_gson = new Gson();
                                a_buddy[0] = o_gson.fromJson(o_object.toString(), BuddyEntity.class);
                                String s_bmsg = a_buddy[0].getStatus();
                                String s_playername = a_buddy[0].getName();
                                if (GameActivity.appContext != null) {
                                    ArrayList<GameObject> o_gobj = GameActivity.getGameObjects();
                                    // Every game object whose player name matches the buddy name
                                    // case-insensitively receives the entity, not only the first.
                                    for (int i = 0; i < o_gobj.size(); i++) {
                                        GameObject eachgobj = o_gobj.get(i);
                                        if (eachgobj.getPlayername().equalsIgnoreCase(
                                                a_buddy[0].getName())) {
                                            eachgobj.setBuddyEntity(a_buddy[0]);
                                        }
                                    }

                                    // The map is keyed by the buddy name, so a later response for
                                    // the same name replaces the earlier entity.
                                    AppDataContainer.getInstance().getBuddyMap()
                                        .put(s_playername, a_buddy[0]);
                                }
                                if (GameActivity.appContext != null) {
                                    if (DialogManager.getInstance() != null) {
                                        DialogManager.getInstance().handleBuddyAction(
                                                GameActivity.appContext, GameActivity.rootLayout3,
                                                s_bmsg, "game",
                                                a_buddy[0].getUsercode(), GameActivity.tableCode,
                                                a_buddy[0], "volley");
                                        DialogManager.getInstance().refreshGame();
                                    }
                                }
                            }
                        }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            o_queue.add(o_objrequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a buddy's status and passes it to the friends dialog.
     * 
     * @param context the application context
     * @param s_url the URL for the buddy status API endpoint
     * @param s_user the user code
     * @param n_pos the position in the list
     */
    public void sendBuddyStatusUpdate(final Context context, String s_url, 
            final String s_user, final int n_pos) {
        RequestQueue o_queue = getRequestQueue();
        try {
            JsonObjectRequest o_objrequest = new JsonObjectRequest(Request.Method.GET, s_url, (JSONObject) null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject o_object) {
                            Gson o_gson = new Gson();
                            BuddyEntity o_buddy = o_gson.fromJson(o_object.toString(),
                                    BuddyEntity.class);
                            String s_status = o_buddy.getStatus();
                            if (LobbyActivity.getLobbyContext() != null) {
                                // The list position n_pos is passed in the offlineListSize
                                // argument.
                                BuddyDialogManager.getInstance().updateFriendsDialogStatus(context,
                                        s_user, n_pos, s_status);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            o_queue.add(o_objrequest);

        } catch (Exception e) {
            e.printStackTrace();
       }
    }
}

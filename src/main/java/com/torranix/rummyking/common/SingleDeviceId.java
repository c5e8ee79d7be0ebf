/*
 * Keeps one device identifier in sharedapps.txt under a SharedApps folder in external storage, so
 * the first value written is returned on later calls, and can post it with a user code and app
 * name to a web service. setCommonDeviceId creates the file or reads it, leaves the result in the
 * static commonId, then calls sendDataToWeb, which builds a JSON body and queues a Volley POST.
 */
package com.torranix.rummyking.common;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONObject;

public class SingleDeviceId
{
    /**
     * Last value set by setCommonDeviceId; keeps its earlier value, initially empty, if a call
     * fails before assignment.
     */
    public static String commonId = "";
    /**
     * Set only when the value is read from an existing file, not when the file is created.
     */
    public static String inFileDeviceID ="";
    static String TAG = "SingleDeviceId";
    /**
     * The encoded field is Base64 with no line breaks of the UTF-8 bytes of userId, appId and
     * deviceId joined with no separator: "u1", "a", "d" gives "u1ad", then "dTFhZA==". The ""+
     * prefixes turn a null argument into the text "null".
     */
    private static void sendDataToWeb(final String userId, final String appId, final String deviceId, Context context)
    {
       String url = "https://uid.devicehub.example/udid/postdetails.json";
        JSONObject jsonObj = new JSONObject();
        try
        {
            String fileData = userId + appId + deviceId;

            byte[] data = fileData.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
            jsonObj.put("userId", "" + userId);
            jsonObj.put("appId", "" + appId);
            jsonObj.put("deviceId", "" + deviceId);
            jsonObj.put("encoded", "" + base64);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Volley sends the request off the calling thread, and both listeners are empty, so
        // neither the reply nor a network error reaches the caller.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response)
                    {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        });
        // A new request queue is built from the given context for each post.
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }
    /**
     * Returns the stored value when sharedapps.txt exists, otherwise writes uniqueId there and
     * returns it. It needs external-storage access, and on an I/O failure it prints the trace and
     * returns the previous commonId.
     */
    public static String setCommonDeviceId(String uniqueId,String appName,String userCode,Context context)
    {
            try
            {
                System.out.println("singleDeviceID.setCommonDeviceId:uniqueId:"+uniqueId+",appName:"+appName+",userCode:"+userCode);
                String mydir = "SharedApps";
                File path = Environment.getExternalStorageDirectory();
                File file = new File(path, mydir+"/");
                try
                {
                    if (!file.exists())
                    {
                        file.mkdirs();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                String sdcard = Environment.getExternalStorageDirectory() + "/" + mydir + "/";
                File my_file_path = new File(sdcard);
                File deviceInfoJsonFile = new File(my_file_path, "sharedapps.txt");
                if(!deviceInfoJsonFile.exists())
                {
                    // On the first call for this path, the caller's uniqueId is written with no
                    // line break and becomes the stored value.
                    FileWriter fileWriter = new FileWriter(deviceInfoJsonFile);
                    fileWriter.append(""+ uniqueId);
                    fileWriter.flush();
                    fileWriter.close();
                    commonId = uniqueId;
                    // Only empty strings block the post; a null argument passes because
                    // "".equalsIgnoreCase(null) is false.
                    if(!"".equalsIgnoreCase(appName) && !"".equalsIgnoreCase(userCode))
                    {
                        sendDataToWeb(userCode, appName, commonId, context);
                    }

                }
                else
                {
                //read the id from the file
                File f = new File(Environment.getExternalStorageDirectory()+"/"+mydir+"/", "sharedapps.txt");
                StringBuilder sb = new StringBuilder();
                try
                {
                    BufferedReader br = new BufferedReader(new FileReader(f));
                    String readString = null;
                    // Lines are joined with their breaks dropped, and a read failure leaves the
                    // text empty.
                    while ((readString = br.readLine()) != null)
                    {
                        sb.append(readString);
                    }
                    br.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // The stored value replaces uniqueId, which this branch ignores.
                    commonId = sb.toString();
                    inFileDeviceID = commonId;
                    if(!"".equalsIgnoreCase(appName) && !"".equalsIgnoreCase(userCode)) {
                        sendDataToWeb(userCode, appName, commonId, context);
                    }
                }
                catch(Exception e)
                {
                   e.printStackTrace();
                }
                }

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        return commonId;


    }
}

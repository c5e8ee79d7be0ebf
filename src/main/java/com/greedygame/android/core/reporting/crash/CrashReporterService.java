/*
 * Uploads one saved crash report per intent, on the IntentService worker thread. The file named in
 * the intent extra is read and parsed as JSON. Six identifying fields are moved out of that JSON
 * into a map, and the body and map go into a CrashUploadRequest on the shared RequestQueue. The
 * service is the upload listener and stops itself when the request reports success or failure.
 */
package com.greedygame.android.core.reporting.crash;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.greedygame.android.commons.utilities.FileUtils;
import com.greedygame.android.core.request.RequestQueue;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporterService extends IntentService implements CrashUploadRequest.CrashUploadListener {
    public CrashReporterService() {
        super("CrsRepS");
    }

    public static Intent createIntent(Context context, String errorFileName) {

        Intent intent = new Intent(context, CrashReporterService.class);
        // This extra key must match the one onHandleIntent reads, or the service finds no file
        // name and does nothing.
        intent.putExtra("error_file_name", errorFileName);

        return intent;
    }


    @Override
    public void onSuccess() {
        stopSelf();
    }

    @Override
    public void onFailure() {
        stopSelf();

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            String fileName = intent.getStringExtra("error_file_name");
            if (TextUtils.isEmpty(fileName)) {
                return;
            }

            String data = null;

            try {
                data = FileUtils.readFile(fileName);
            } catch (IOException e) {
                String message = "Failed to read crash file: " + fileName;
            }

            // The queue is initialised before the early return for unread data, so it is set up
            // even when the file could not be read.
            RequestQueue.getInstance().init(getApplicationContext());

            if (data == null) {
                return;
            }

            try {

                JSONObject crashJson = new JSONObject(data);

                // Get request params
                HashMap<String, String> queryParams = extractParams(crashJson);

                // Create Upload Request
                CrashUploadRequest crashUploadRequest = new CrashUploadRequest(crashJson.toString(), queryParams, this);

                RequestQueue.getInstance().add(crashUploadRequest);

            } catch (JSONException e) {

            }

        }

    }

    /**
     * Missing fields become empty strings, so the map always holds all six keys. Removal must
     * happen before the caller serialises the JSON, so these values travel only in the map, which
     * the request sends as headers.
     */
    private HashMap<String, String> extractParams(@NonNull JSONObject data) {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("ai5", data.optString("ai5", ""));
        queryParams.put("session_id", data.optString("session_id", ""));
        queryParams.put("sdkv", data.optString("sdkv", ""));
        queryParams.put("sdkn", data.optString("sdkn", ""));
        queryParams.put("game_id", data.optString("game_id", ""));
        queryParams.put("advid", data.optString("advid", ""));

        data.remove("ai5");
        data.remove("session_id");
        data.remove("sdkv");
        data.remove("sdkn");
        data.remove("game_id");
        data.remove("advid");


        return queryParams;
    }
}

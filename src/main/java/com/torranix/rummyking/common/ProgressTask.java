package com.torranix.rummyking.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;

/**
 * Shows a loading dialog around an empty background task. One shared instance exists, and it is
 * reset after completion.
 */
public class ProgressTask extends AsyncTask<Context,Integer,Integer> {
    private static ProgressTask progressTask;
    private static ProgressDialog mybar;

    private ProgressTask(){
    }

    /**
     * Each call replaces the dialog with one bound to the given context, unless the dialog of a
     * running task is still showing. Since an AsyncTask executes only once, a finished instance is nulled
     * in onPostExecute.
     */
    public static ProgressTask getInstance(Context context){
        if(progressTask == null){
            progressTask = new ProgressTask();
        }
        if(mybar == null || !mybar.isShowing()){
            mybar = new ProgressDialog(context);
            Window window = mybar.getWindow();
            window.setGravity(Gravity.CENTER);
        }

        return progressTask;
    }

    @Override
    protected Integer doInBackground(Context... context) {

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mybar.setMessage("Loading, Please Wait...");
        mybar.show();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (mybar.isShowing()) {
            mybar.dismiss();
        }
        // Clearing both statics lets the next getInstance create a fresh task, because an
        // AsyncTask cannot be executed twice.
        mybar = null;
        progressTask = null;
    }
}

/*
 * Receiver whose onReceive only reads the intent's data without using it, passing any exception to
 * CommonMethods.displayStackTrace.
 */
package com.torranix.rummyking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torranix.rummyking.common.CommonMethods;

public class UninstallReceiver extends BroadcastReceiver {
		
    @Override
    public void onReceive(Context context, Intent intent) {
		try{

			intent.getData();		 
			} catch(Exception ee){
					CommonMethods.displayStackTrace(ee);
				}
    }
}

/*
 * On a Firebase token refresh, collects the new token, the device's android_id and the stored user
 * code, then passes a space-separated "pntoken#" message to LoginActivity.a along with
 * LoginActivity.h(). A matching "RefreshTokenAck#" message follows only while
 * MyApplication.isRefreshToken is set.
 */
package com.torranix.rummyking.common;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.torranix.rummyking.LoginActivity;

public class FcmIntentService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken =  FirebaseInstanceId.getInstance().getToken();
        try {


            String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
            SharedPreferences sh_userCode = getApplicationContext().getSharedPreferences("usercodePref", MODE_PRIVATE);
            int size = sh_userCode.getAll().size();
            String usercode = "";
            // Each pass reads the same key, so usercode ends as the stored "usercode" value, or
            // stays "" when the preferences are empty.
            for (int i = 0; i < size; i++) {
                usercode = sh_userCode.getString("usercode", "");
            }

            // Skips all sending when the token is null, empty or the literal text "null" in any
            // case.
            if (refreshedToken!=null && !"null".equalsIgnoreCase(refreshedToken) && !"".equals(refreshedToken))
            {
                if(deviceId!=null && deviceId.length()==0)
                {
                    deviceId="NA";
                }

                // An empty code becomes "NA", so the message keeps a value in that position.
                if(usercode!=null && usercode.length()==0)
                {
                    usercode="NA";
                }




                try {
                    if (LoginActivity.f != null && LoginActivity.S!=null){
                        LoginActivity.S=refreshedToken;
                    }
                }catch (Exception exp){
                    CommonMethods.displayStackTrace(exp);
                }
                String string = "pntoken#" + refreshedToken + " " + deviceId + " " + usercode+" gps"+ " fcm";
                String refreshTokenAckMessage="RefreshTokenAck#" + refreshedToken + " " + deviceId + " " + usercode+" gps"+ " fcm";


                LoginActivity.a(string,LoginActivity.h());
                if(MyApplication.isRefreshToken){
                    LoginActivity.a(refreshTokenAckMessage,LoginActivity.h());
                    // Clearing the flag stops the acknowledgement from going out on later
                    // refreshes until the flag is set again.
                    MyApplication.isRefreshToken=false;
                }

            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }


    }

}

package com.selveno.callatruckkate_u.utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selveno.callatruckkate_u.custom.FastSave;

public class Utility {

    /** True when there is an active, connected network. */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Logs the push token stored by the messaging service (null before one arrives). */
    public static void displayFirebaseRegId(Context context) {
        String regId = FastSave.getInstance().getString("com.stringflixregId");
        VLogger.infoLog("Firebase reg id: " + regId);
    }
}

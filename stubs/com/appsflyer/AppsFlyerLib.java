/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here). There is no
 * attribution server: start() reports the conversion lookup as failed, and events go to logcat.
 */
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
    }

    public void start(Context context) {
        final AppsFlyerConversionListener listener = conversionListener;
        final String error = "no attribution server for dev key " + devKey;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataFail(error));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }
}

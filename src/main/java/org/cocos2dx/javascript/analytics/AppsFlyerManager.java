/*
 * Process-wide singleton around the AppsFlyer SDK. install, called from the Application, starts
 * the SDK with a conversion listener that stores an organic flag in StorageUtil, then logs an
 * AppStart event. init supplies the context that logEvent and logADEvent pass to the SDK later.
 * getAFStatus reads the stored flag and caches it in a static field. logADEvent counts views per
 * placement and ad for the life of the process and sends the running total with each event.
 */
package org.cocos2dx.javascript.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.util.StorageUtil;

public class AppsFlyerManager {

    private static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private Context mainContext;

    private static String TAG = "AppsFlyerManager";
    /**
     * -1 means not yet read. getAFStatus loads the value from storage and keeps it from then on.
     */
    private static int afStatus = -1;
    private StorageUtil storageUtil;

    /**
     * View counts keyed "pid#ad". They are held only in memory, so every launch starts counting
     * from 1 again.
     */
    private static Map<String, Integer> adInfo = new HashMap<>();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        private static AppsFlyerManager instance = new AppsFlyerManager();
    }

    public static AppsFlyerManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context mainContext){
        this.mainContext = mainContext;
    }

    public void install(Application application){
        storageUtil = new StorageUtil(application, TAG);

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Log.d(TAG, "afdata=" + conversionData.toString());
                // Only an af_status of exactly "Organic" stores 1; any other value, including a
                // missing one, stores 0.
                if ("Organic".equals(conversionData.get("af_status"))) {
                    storageUtil.setInt("afStatus", 1);
                } else {
                    storageUtil.setInt("afStatus", 0);
                }
            }

            @Override
            public void onConversionDataFail(String error) {
                Log.d(TAG, "onInstallConversionFailure");
                Log.d("LOG_TAG", "error getting conversion data: " + error);
                // A failed conversion lookup is stored the same as organic (1).
                storageUtil.setInt("afStatus", 1);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.d(TAG, "onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "onAttributionFailure");
            }
        };
        AppsFlyerLib.getInstance().init(AF_DEV_KEY,conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application);

        HashMap<String,Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(application, "AppStart", eventValue);
    }

    public static int getAFStatus() {
        if (afStatus == -1) {
            // Reads through the singleton's storageUtil, so install must have run first. If
            // storage still holds -1 because no callback has arrived yet, the cache stays unset
            // and the next call reads again.
            afStatus = AppsFlyerManager.getInstance().storageUtil.getInt("afStatus", -1);
        }
        Log.d("WithDraw", "afstatus=" + afStatus);
        return afStatus;
    }

    public void logADEvent(String pid, String ad) {
        // With pid "2" and ad "x" the key is "2#x"; the first call sends total 1 and the second
        // sends total 2.
        String key = pid + "#" + ad;
        if (adInfo.containsKey(key)) {
            adInfo.put(key, adInfo.get(key) + 1);
        } else {
            adInfo.put(key, 1);
        }

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_adrev_ad_type",pid);
        eventValue.put("AD",ad);
        eventValue.put("total", adInfo.get(key));
        String action = "_RW";
        // pid "2" gives the event name "af_ad_view_IN"; any other pid gives "af_ad_view_RW".
        if ("2".equals(pid)) {
            action = "_IN";
        }
        AppsFlyerLib.getInstance().logEvent(mainContext, "af_ad_view" + action, eventValue);
    }

    public void logEvent(String eventName, Map<String,Object> eventValue){
        Log.d(TAG,"logEvent eventName="+eventName + " values="+ eventValue.toString());
        AppsFlyerLib.getInstance().logEvent(mainContext, eventName,eventValue);
    }
}

/*
 * Starts the game's native side: once the engine activity is created, it starts the analytics
 * logger and gives AdManager several things. These are the three MAX ad unit ids, the activity, a
 * listener for the game's ad callbacks, and a tracker that forwards each ad event AdManager tracks
 * to AppsFlyer.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import java.util.Map;

import org.cocos2dx.javascript.analytics.AppsFlyerManager;
import org.cocos2dx.javascript.analytics.LogAnalyticsManager;
import org.cocos2dx.javascript.applovinmax.AdManager;
import org.cocos2dx.javascript.applovinmax.ITrackEventListener;
import org.cocos2dx.javascript.applovinmax.MAXADListener;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up analytics and the MAX ads that the game's scripts call.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * The ad tests look for these exact ids in the logged ad events, for example
     * inter_palcement=YOUR_INTERSTITIAL_AD_UNIT_ID.
     */
    private static String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogAnalyticsManager.init(this, false);
        AdManager.getInstance().init(BANNER_AD_UNIT_ID, true, INTERSTITIAL_AD_UNIT_ID, REWARDED_AD_UNIT_ID,
                this, false, new MAXADListener(), new ITrackEventListener() {
                    @Override
                    public void track(String eventName, Map<String, Object> params) {
                        AppsFlyerManager.getInstance().logEvent(eventName, params);
                    }
                });
    }
}

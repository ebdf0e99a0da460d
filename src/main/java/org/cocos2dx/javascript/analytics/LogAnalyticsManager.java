/*
 * Static analytics facade. Only init, onEvent and onADEvent do anything, each forwarding to the
 * AppsFlyerManager singleton. The account, progress, currency, purchase and charge methods return
 * without effect.
 */
package org.cocos2dx.javascript.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LogAnalyticsManager {

    /**
     * The debug flag is ignored. The context is stored for later SDK event calls, so init should
     * come before onEvent or onADEvent.
     */
    public static void init(Context context, boolean debug) {
        AppsFlyerManager.getInstance().init(context);
    }

    public static void setAccount(String account) {
        setAccount(account, 1);
    }

    public static void setAccount(String account, int accountType) {
        return;
    }

    public static void onBegin(String account) {
        return;
    }

    public static void onCompleted(String account) {
        return;
    }

    public static void onFailed(String account, String errorMessage) {
        return;
    }

    public static void onReward(int virtualCurrencyAmount, String reason) {
        return;
    }

    public static void onPurchase(String item, int itemNumber, int priceInVirtualCurrency) {
        return;
    }

    public static void onUse(String item, int itemNumber) {
        return;
    }

    /**
     * params is a flat comma-separated list of alternating keys and values. For example,
     * "level,3,mode,hard" becomes {level=3, mode=hard}, and all values stay strings. Null or empty
     * params sends the event with no values.
     */
    public static void onEvent(String eventName, String params) {
        Map<String,Object> eventValue = new HashMap<>();
        if (params != null && params.length() > 0) {
            String[] valuePairs = params.split(",");
            for (int i = 0; i < valuePairs.length; i+= 2) {
                eventValue.put(valuePairs[i], valuePairs[i+1]);
            }
        }
        AppsFlyerManager.getInstance().logEvent(eventName, eventValue);
    }

    public static void onADEvent(String eventName, String pid, String ad) {
        // eventName is not used here; logADEvent builds the event name from pid.
        AppsFlyerManager.getInstance().logADEvent(pid, ad);
    }

    public static void onChargeRequest(String account, String orderId, double currencyAmount, String currencyType, double virtualCurrencyAmount) {
        return;
    }

    public static void onChargeSuccess(String account) {
        return;
    }
}

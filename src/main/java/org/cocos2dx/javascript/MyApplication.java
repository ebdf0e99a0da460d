/*
 * Application class that installs multidex in attachBaseContext. onCreate runs the pre-create hook
 * and the base onCreate, gives WebView a per-process data directory, and then starts attribution
 * tracking through the AppsFlyerManager singleton.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.cocos2dx.javascript.analytics.AppsFlyerManager;

public class MyApplication extends MultiDexApplication {
    /**
     * From Android P on, processes of one app may not share a WebView data directory. Any process
     * whose name differs from the package name, such as "pkg:remote", gets its own name as the
     * suffix; the main process keeps the default directory.
     */
    public void webViewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (processName != null && !getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. Returns null if
     * context or the ActivityManager is null, or if no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lorg/cocos2dx/javascript/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Must run before any WebView is created in this process, because the suffix cannot be set
        // afterward.
        webViewSetPath(this);

        AppsFlyerManager.getInstance().install(this);
    }

}

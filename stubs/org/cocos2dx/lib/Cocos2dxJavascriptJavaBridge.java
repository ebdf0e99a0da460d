/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is not rebuilt here): there is
 * no JavaScript engine, so the script goes to logcat.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}

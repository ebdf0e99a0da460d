/*
 * Replacement for the nend SDK's logger (outside code not served).
 */
package net.nend.android.internal.utilities;

import android.util.Log;

public final class j {
    public static void b(String message, Throwable t) {
        Log.e("nend", message, t);
    }
}

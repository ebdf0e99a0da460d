/*
 * Replacement for the nend SDK's error messages (outside code not served).
 */
package net.nend.android.internal.utilities;

public final class k {
    public static final String ERR_FAILED_TO_PARSE = "Failed to parse the response.";
}

/*
 * Replacement for the nend SDK's charset helper (outside code not served).
 */
package net.nend.android.internal.utilities;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class o {
    public static Charset a() {
        return StandardCharsets.UTF_8;
    }
}

/*
 * Replacement for the nend SDK's page-load listener (outside code not served).
 */
package net.nend.android.b.g.b.b;

public interface c {
    void onSuccess();

    void onFailure();
}

/*
 * Keeps deep-link session values in one process-wide instance. Each setter overwrites its field,
 * nothing is synchronized, and nothing is reset on its own, so a pending link stays until it is
 * set to null.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.os.Bundle;

// What the current deep-link session carries: where it came from and a link kept for later.
public class RouterSession {
    /**
     * Created with the class, so get never returns null.
     */
    private static final RouterSession INSTANCE = new RouterSession();

    private Bundle bundle;
    private String from;
    private String source;
    private String pendingUrl;

    public static RouterSession get() {
        return INSTANCE;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSource(String source) {
        this.source = source;
    }

    // A link kept until the main screen can open it; null clears it.
    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }
}

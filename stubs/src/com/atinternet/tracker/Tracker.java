/*
 * Stand-in for the AT Internet SDK's Tracker: keeps the site id and builds screen, gesture and
 * player hits that are logged instead of sent.
 */
package com.atinternet.tracker;

import android.util.Log;

public class Tracker {

    static final String TAG = "ATInternet";

    private int siteId;

    /**
     * Applied at once; the callback runs before this returns.
     */
    public void setSiteId(int siteId, SetConfigCallback callback) {
        this.siteId = siteId;
        Log.i(TAG, "site id " + siteId);
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public Screens Screens() {
        return new Screens(siteId);
    }

    public Gestures Gestures() {
        return new Gestures(siteId);
    }

    public Players Players() {
        return new Players();
    }
}

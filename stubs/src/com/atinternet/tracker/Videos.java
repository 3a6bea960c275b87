/*
 * Stand-in for the AT Internet SDK's video list of a player.
 */
package com.atinternet.tracker;

import android.util.Log;

public class Videos {

    /**
     * Logs the registration; nothing is sent.
     */
    public Video add(String name, int duration) {
        Log.i(Tracker.TAG, "video name=" + name + " duration=" + duration);
        return new Video(name, duration);
    }
}

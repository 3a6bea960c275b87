/*
 * Stand-in for the AT Internet analytics SDK entry point: hands out one default Tracker that only
 * logs (android.util.Log) and sends nothing.
 */
package com.atinternet.tracker;

public class ATInternet {

    private static ATInternet instance;

    private final Tracker defaultTracker = new Tracker();

    private ATInternet() {
    }

    public static synchronized ATInternet getInstance() {
        if (instance == null) {
            instance = new ATInternet();
        }
        return instance;
    }

    public Tracker getDefaultTracker() {
        return defaultTracker;
    }
}

/*
 * Stand-in for the AT Internet SDK's gesture-hit factory.
 */
package com.atinternet.tracker;

public class Gestures {

    private final int siteId;

    Gestures(int siteId) {
        this.siteId = siteId;
    }

    public Gesture add(String name) {
        return new Gesture(siteId, name);
    }
}

/*
 * Stand-in for the AT Internet SDK's screen-hit factory.
 */
package com.atinternet.tracker;

public class Screens {

    private final int siteId;

    Screens(int siteId) {
        this.siteId = siteId;
    }

    public Screen add(String name) {
        return new Screen(siteId, name);
    }
}

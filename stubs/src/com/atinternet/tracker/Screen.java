/*
 * Stand-in for the AT Internet SDK's screen hit: sendView() logs the hit and sends nothing.
 */
package com.atinternet.tracker;

import android.util.Log;

public class Screen {

    private final int siteId;
    private final String name;
    private final CustomVars customVars = new CustomVars();
    private int level2;
    private String chapter1;

    Screen(int siteId, String name) {
        this.siteId = siteId;
        this.name = name;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public String getChapter1() {
        return chapter1;
    }

    public void setChapter1(String chapter1) {
        this.chapter1 = chapter1;
    }

    public CustomVars CustomVars() {
        return customVars;
    }

    /**
     * Only logs here, while the SDK's sendView sends the screen hit.
     */
    public void sendView() {
        Log.i(Tracker.TAG, "screen site=" + siteId + " name=" + name + " level2=" + level2
                + " chapter1=" + chapter1 + " vars=" + customVars);
    }
}

/*
 * Stand-in for the AT Internet SDK's gesture (click) hit: sendNavigation() logs it and sends
 * nothing.
 */
package com.atinternet.tracker;

import android.util.Log;

public class Gesture {

    /**
     * Kind of gesture; the app only reports touches.
     */
    public enum Action {
        Touch
    }

    private final int siteId;
    private final String name;
    private int level2;
    private String chapter1;
    private String chapter2;
    private Action action;

    Gesture(int siteId, String name) {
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

    public String getChapter2() {
        return chapter2;
    }

    public void setChapter2(String chapter2) {
        this.chapter2 = chapter2;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Only writes a log line here, while the SDK's sendNavigation sends the click hit to the
     * analytics service.
     */
    public void sendNavigation() {
        Log.i(Tracker.TAG, "gesture site=" + siteId + " name=" + name + " level2=" + level2
                + " chapter1=" + chapter1 + " chapter2=" + chapter2 + " action=" + action);
    }
}

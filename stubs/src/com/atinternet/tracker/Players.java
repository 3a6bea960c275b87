/*
 * Stand-in for the AT Internet SDK's rich-media player list.
 */
package com.atinternet.tracker;

public class Players {

    public MediaPlayer add() {
        return new MediaPlayer();
    }
}

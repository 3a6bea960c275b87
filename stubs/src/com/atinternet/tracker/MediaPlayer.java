/*
 * Stand-in for the AT Internet SDK's rich-media player: holds the videos registered on it.
 */
package com.atinternet.tracker;

public class MediaPlayer {

    private final Videos videos = new Videos();

    public Videos Videos() {
        return videos;
    }
}

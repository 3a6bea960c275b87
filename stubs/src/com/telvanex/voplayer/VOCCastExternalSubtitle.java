/*
 * Stand-in for the player SDK's external (side-loaded) subtitle handed to a Cast receiver.
 */
package com.telvanex.voplayer;

public class VOCCastExternalSubtitle {
    private final String name;
    private final String language;
    private final String url;

    public VOCCastExternalSubtitle(String name, String language, String url) {
        this.name = name;
        this.language = language;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}

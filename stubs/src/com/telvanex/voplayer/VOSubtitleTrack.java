/*
 * Stand-in for the player SDK's subtitle track description. The subtitle type is the number the
 * app hands back to VOPlayer.setSubtitleTrack (1 = external cast subtitle, 3 = WebVTT,
 * 6 = TTML, as CastPlayer maps them).
 */
package com.telvanex.voplayer;

public class VOSubtitleTrack {
    private final String name;
    private final String language;
    private final int subtitleType;
    private final int subtype;
    private boolean selected;

    public VOSubtitleTrack(String name, String language, int subtitleType, boolean selected, int subtype) {
        this.name = name;
        this.language = language;
        this.subtitleType = subtitleType;
        this.selected = selected;
        this.subtype = subtype;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public int getSubtitleType() {
        return subtitleType;
    }

    public int getSubtype() {
        return subtype;
    }

    /** Capital I: the callers spell it so. */
    public boolean IsSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Stand-in for the player SDK's audio track description (name, language, selection), as
 * CastPlayer and PlayerWrapper read it.
 */
package com.telvanex.voplayer;

public class VOAudioTrack {
    private final String name;
    private final String language;
    private final String mimeType;
    private boolean selected;

    /** The last flag is accepted as CastPlayer passes it (always false) and not used. */
    public VOAudioTrack(String name, String language, String mimeType, boolean selected, boolean unused) {
        this.name = name;
        this.language = language;
        this.mimeType = mimeType;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Capital I: the callers spell it so. */
    public boolean IsSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

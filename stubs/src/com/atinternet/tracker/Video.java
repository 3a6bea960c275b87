/*
 * Stand-in for the AT Internet SDK's rich-media video: its chapters label the content.
 */
package com.atinternet.tracker;

public class Video {

    private final String name;
    private final int duration;
    private String chapter1;
    private String chapter2;
    private String chapter3;

    Video(String name, int duration) {
        this.name = name;
        this.duration = duration;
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

    public String getChapter3() {
        return chapter3;
    }

    public void setChapter3(String chapter3) {
        this.chapter3 = chapter3;
    }

    @Override
    public String toString() {
        return name + " (" + duration + " s) " + chapter1 + "/" + chapter2 + "/" + chapter3;
    }
}

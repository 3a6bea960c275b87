/*
 * Stand-in for the AT Internet SDK's configuration callback.
 */
package com.atinternet.tracker;

/**
 * Called once the tracker's configuration change is applied.
 */
public interface SetConfigCallback {
    void setConfigEnd();
}

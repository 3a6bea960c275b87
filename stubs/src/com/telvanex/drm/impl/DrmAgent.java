/*
 * Stand-in for the player SDK's DRM agent: only the DRM type enum that CastPlayer reads.
 */
package com.telvanex.drm.impl;

public class DrmAgent {

    /**
     * CastPlayer sends toString() to the receiver as "protectionSystem" and treats "UNKNOWN" as
     * "no type set", so toString() returns the short name rather than the constant's name.
     */
    public enum EDrmType {
        DRM_TYPE_UNKNOWN("UNKNOWN");

        private final String shortName;

        EDrmType(String shortName) {
            this.shortName = shortName;
        }

        @Override
        public String toString() {
            return shortName;
        }
    }
}

/*
 * Stand-in for the player SDK's Widevine agent: no device DRM runs here. acquireRights() records
 * the rights of the licence URL as acquired, and refuses without a URL, so the app's
 * "acquire before offline play" step still fails when the backend gives no licence.
 */
package com.telvanex.drm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VOWidevineAgent {

    public enum EDrmLicenseAcquisitionType {
        PERSISTENT,
        TEMPORARY
    }

    /** Licence URLs whose rights were acquired in this process, shared by every agent. */
    private static final Set<String> ACQUIRED = Collections.synchronizedSet(new HashSet<String>());

    private String licenseAcquisitionURL;
    private EDrmLicenseAcquisitionType licenseAcquisitionType = EDrmLicenseAcquisitionType.TEMPORARY;

    public String getLicenseAcquisitionURL() {
        return licenseAcquisitionURL;
    }

    public void setLicenseAcquisitionURL(String licenseAcquisitionURL) {
        this.licenseAcquisitionURL = licenseAcquisitionURL;
    }

    public EDrmLicenseAcquisitionType getLicenseAcquisitionType() {
        return licenseAcquisitionType;
    }

    public void setLicenseAcquisitionType(EDrmLicenseAcquisitionType licenseAcquisitionType) {
        this.licenseAcquisitionType = licenseAcquisitionType;
    }

    /**
     * Throws when no licence URL is set: DownloaderLicenseAcquisitionPlayer reports a throw as a
     * failed acquisition.
     */
    public void acquireRights() {
        String url = licenseAcquisitionURL;
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No licence acquisition URL set");
        }
        ACQUIRED.add(url);
    }

    /** Whether rights were acquired (and not deleted) for this agent's licence URL. */
    public boolean hasRights() {
        String url = licenseAcquisitionURL;
        return url != null && ACQUIRED.contains(url);
    }

    public void deleteRights() {
        String url = licenseAcquisitionURL;
        if (url != null) {
            ACQUIRED.remove(url);
        }
    }
}

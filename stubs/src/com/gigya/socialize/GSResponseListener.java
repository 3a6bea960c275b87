/*
 * Stand-in for the sign-in SDK's response listener: called once per request, on the main thread.
 */
package com.gigya.socialize;

/**
 * The context is whatever object the caller passed with the request, handed back unchanged.
 */
public interface GSResponseListener {
    void onGSResponse(String method, GSResponse response, Object context);
}

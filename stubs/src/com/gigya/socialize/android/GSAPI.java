/*
 * Stand-in for the sign-in SDK's GSAPI entry point: no network. Requests are answered by
 * LocalAccountService from the accounts in stubs/data/gigya/accounts.json, asynchronously on the
 * main looper as the real SDK answers on the UI thread.
 */
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

/**
 * One instance per process. initialize() must run before any request: the key is checked against
 * the accounts file, and a wrong or missing key makes every request fail, as with the real service.
 */
public class GSAPI {

    private static final String TAG = "GSAPI";

    private static GSAPI instance;

    private final LocalAccountService service = new LocalAccountService();

    private String apiKey;

    private Handler mainHandler;

    private GSAPI() {
    }

    public static synchronized GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    public void initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        Log.i(TAG, "initialized with key " + apiKey);
    }

    /**
     * Empty rather than null before initialize(), because callers hash it.
     */
    public String getApiKey() {
        return apiKey == null ? "" : apiKey;
    }

    /**
     * Sends an accounts.* request; the listener is called later on the main thread.
     */
    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        String paramsJson = params == null ? "{}" : params.toJsonString();
        answer(method, service.handle(apiKey, method, paramsJson), listener, context);
    }

    /**
     * Social login with the provider named under "provider" in params. The real SDK opens the
     * provider's screen from the activity; the stand-in answers for the provider's account at once.
     */
    public void login(Activity activity, GSObject params, GSResponseListener listener, Object context) {
        String paramsJson = params == null ? "{}" : params.toJsonString();
        answer(LocalAccountService.METHOD_SOCIAL_LOGIN, service.socialLogin(apiKey, paramsJson), listener, context);
    }

    private void answer(final String method, final GSResponse response, final GSResponseListener listener,
                        final Object context) {
        Log.i(TAG, method + " -> " + response.getErrorCode());
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
            }
        });
    }
}

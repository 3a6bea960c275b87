/*
 * Stand-in for the sign-in SDK's GSAPI entry point; it makes no network calls. Requests are answered by
 * LocalAccountService from the accounts in stubs/data/gigya/accounts.json, asynchronously on the
 * main looper as the real SDK answers on the UI thread. While the phone has no active network
 * (ConnectivityManager), every request fails with the stand-in's own NO_NETWORK code, as a remote
 * service that can't be reached would.
 */
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

    /** The stand-in's own answer when the phone has no active network; no code the app lists. */
    private static final int NO_NETWORK = 599001;

    private static GSAPI instance;

    private final LocalAccountService service = new LocalAccountService();

    private String apiKey;

    private Context context;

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
        this.context = context.getApplicationContext();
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
        answer(method, online() ? service.handle(apiKey, method, paramsJson) : noNetwork(), listener, context);
    }

    /**
     * Social login with the provider named under "provider" in params. The real SDK opens the
     * provider's screen from the activity; the stand-in answers for the provider's account at once.
     */
    public void login(Activity activity, GSObject params, GSResponseListener listener, Object context) {
        String paramsJson = params == null ? "{}" : params.toJsonString();
        answer(LocalAccountService.METHOD_SOCIAL_LOGIN,
                online() ? service.socialLogin(apiKey, paramsJson) : noNetwork(), listener, context);
    }

    private boolean online() {
        NetworkInfo network = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private GSResponse noNetwork() {
        return service.error(NO_NETWORK, "No network", null);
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

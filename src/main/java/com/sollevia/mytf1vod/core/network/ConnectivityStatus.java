package com.sollevia.mytf1vod.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevia.mytf1vod.di.app.AppScope;

import javax.inject.Inject;

/**
 * Answers "what network are we on right now" from the system ConnectivityManager, read afresh on
 * each call so a connectivity broadcast is always followed by current answers.
 * <p>
 * Written in Java because Kotlin callers use both property and call forms ({@code isConnectedWifi}
 * and {@code isConnectedWifi()}, {@code networkClass} and {@code getNetworkClass()}). It reads the
 * active NetworkInfo (type, subtype, isConnected): this needs only ACCESS_NETWORK_STATE, no phone
 * permission, and is what Robolectric's ShadowConnectivityManager models.
 */
@AppScope
public class ConnectivityStatus {

    /** Mobile data generation, sent to analytics and used to warn about slow (2G) links. */
    public enum CellularNetworkClass {
        CLASS_2G("2G"),
        CLASS_3G("3G"),
        CLASS_4G("4G"),
        CLASS_5G("5G"),
        UNKNOWN("unknown");

        private final String className;

        CellularNetworkClass(String className) {
            this.className = className;
        }

        @NonNull
        public String getClassName() {
            return className;
        }
    }

    private final Context context;

    /**
     * Application-wide, so it remembers across activities that the offline dialog is already up
     * (TF1Activity shows it once until the network is back).
     */
    private boolean dialogShown = false;

    @Inject
    public ConnectivityStatus(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isConnectedWifi() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Name kept as the callers spell it. */
    public boolean isConnectetCellular() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The generation of the current mobile link, from the active network's subtype (a
     * TelephonyManager NETWORK_TYPE_* value); UNKNOWN when not on mobile data.
     */
    @NonNull
    public CellularNetworkClass getNetworkClass() {
        if (!isConnectetCellular()) {
            return CellularNetworkClass.UNKNOWN;
        }
        NetworkInfo info = activeNetworkInfo();
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return CellularNetworkClass.CLASS_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return CellularNetworkClass.CLASS_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return CellularNetworkClass.CLASS_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return CellularNetworkClass.CLASS_5G;
            default:
                return CellularNetworkClass.UNKNOWN;
        }
    }

    public boolean getDialogShown() {
        return dialogShown;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    @Nullable
    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}

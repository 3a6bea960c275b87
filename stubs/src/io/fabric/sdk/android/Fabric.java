/*
 * Stand-in for the Fabric SDK entry point: with() logs the kits it is given and starts nothing,
 * so no crash report ever leaves the machine.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Called from every activity's onCreate; the first call sets up the single instance, later
     * calls return it.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                Log.i("Fabric", "kit " + kit.getIdentifier() + " not started (stand-in)");
            }
        }
        return singleton;
    }
}

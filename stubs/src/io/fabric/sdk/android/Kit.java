/*
 * Stand-in for the Fabric SDK's Kit: the base type of the kits Fabric.with() starts.
 */
package io.fabric.sdk.android;

/**
 * A kit only has a name here; starting it is logged by Fabric.
 */
public abstract class Kit {
    public abstract String getIdentifier();
}

package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which no registry here serves: starting kits does nothing, so no crash
 * report leaves the device.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}

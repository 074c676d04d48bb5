/*
 * Plain stand-in for the crash reporting service, which cannot be had here. It does nothing:
 * no crash is collected or sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Empty body, unlike Fabric, which starts the given kits.
     */
    public static void with(Context context, Kit... kits) {
    }
}

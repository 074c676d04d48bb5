/*
 * Plain stand-in for the crash reporting service, which cannot be had here. It does nothing:
 * no crash is collected or sent.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

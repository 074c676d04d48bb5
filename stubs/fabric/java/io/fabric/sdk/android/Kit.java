/*
 * Plain stand-in for the crash reporting service, which cannot be had here. It does nothing; it
 * only gives Fabric.with its parameter type.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}

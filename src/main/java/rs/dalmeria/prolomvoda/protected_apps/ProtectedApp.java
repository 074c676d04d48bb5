/*
 * Lists vendor system screens the app can open, each with the package and activity class that
 * toIntent targets and string resource ids for a dialog title and message; HUAWEI is the only
 * constant.
 */
package rs.dalmeria.prolomvoda.protected_apps;

import android.content.ComponentName;
import android.content.Intent;

import rs.dalmeria.prolomvoda.R;

/**
 * Presents different apps by their package name
 *  and the process to which to jump at runtime.
 */

public enum  ProtectedApp {
    HUAWEI("com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity",
            R.string.huawei_dialog_title,
            R.string.huawei_dialog_text);


    public final String packageName;
    public final String process;
    public final int deviceTitle;
    public final int deviceMessage;

    ProtectedApp(String packageName, String process, int deviceTitle, int deviceMessage) {
        this.packageName = packageName;
        this.process = process;
        this.deviceTitle = deviceTitle;
        this.deviceMessage = deviceMessage;
    }

    /**
     * Builds an explicit Intent with no action, extras or flags; the component is only named, not
     * looked up, and starting an Intent for an absent activity throws ActivityNotFoundException.
     */
    public Intent toIntent() {
        Intent protectedAppIntent = new Intent();
        protectedAppIntent.setComponent(new ComponentName(packageName, process));
        return protectedAppIntent;
    }

    public int getDeviceTitle() {
        return deviceTitle;
    }

    public int getDeviceMessage() {
        return deviceMessage;
    }
}

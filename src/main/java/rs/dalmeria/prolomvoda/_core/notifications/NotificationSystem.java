/*
 * Wraps a NotificationCompat.Builder that the constructor fills with the icon, title, message,
 * shared channel id and default notification sound. Callers may add big-text style, auto-cancel or
 * a tap PendingIntent, then call build. These options must be set before build, because the built
 * Notification does not pick up later builder changes. getNotificationManager is a static helper
 * for posting the result.
 */
package rs.dalmeria.prolomvoda._core.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import rs.dalmeria.prolomvoda._core.GlobalValues;

public class NotificationSystem {

    private Context mContext;
    private String mTitle;
    private String mMessage;
    private int mIcon;

    private NotificationCompat.Builder mNotification;

    public NotificationSystem(Context context, String title, String message, int icon) {
        this.mContext = context;
        this.mTitle = title;
        this.mMessage = message;
        this.mIcon = icon;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = GlobalValues.NOTIFICATION_CHANNEL_ID;

        mNotification = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(mIcon)
                .setContentText(mMessage)
                .setChannelId(channelId)
                .setContentTitle(mTitle)
                .setSound(defaultSoundUri);
    }

    public Notification build() {
        return mNotification.build();
    }

    /**
     * Uses the stored message as the expanded text, so the collapsed and expanded views show the
     * same string.
     */
    public void setBigText() {
        mNotification.setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage));
    }

    public void setAutoCancel(boolean cancel) {
        mNotification.setAutoCancel(cancel);
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        mNotification.setContentIntent(pendingIntent);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

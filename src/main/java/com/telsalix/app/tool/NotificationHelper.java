/*
 * Builds and posts notifications through a Context wrapper. On API 26 and up, both show and build
 * calls first register a minimum-importance channel and use the platform Notification.Builder
 * bound to a channel id, while below that they use NotificationCompat.Builder without a channel.
 * showNotification posts the result under the fixed id 1, so each call replaces the previous one,
 * whereas buildNotification only returns it. The NotificationManager is fetched lazily and cached
 * in a field.
 */
package com.telsalix.app.tool;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;


public class NotificationHelper extends ContextWrapper {

    /**
     * Slices hold the service name and the channel id and name strings, so their bounds and keys
     * must stay in step with the calls below.
     */
    private static short[] encodedStrings = { 			925, 	924, 	903, 	922, 	917, 	922, 	
912, 	914, 	903, 	922, 	924, 	925, 	5942, 	5946, 	5937, 	5998, 	5990, 	5994, 	5993, 	6006, 	8208, 	8220, 	8215, 	8264, 	8256, 	8268, 	8271, 	8272, 	5149, 	5137, 	5146, 	5189, 	5197, 	5185, 	5186, 	5213, 	5239, 	5145 	};

// XOR-decodes the slice [from, to) of encodedStrings with the given key
private static String decodeString(final int from, final int to, final int multi) {
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }

    /**
     * Filled on first use by getNotificationManager and reused afterwards.
     */
    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
    }


    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // The decoded service name is passed to getSystemService, and the cast fails if it
            // resolves to a different service.
            notificationManager = (NotificationManager) getSystemService(decodeString(0, 12, 1011));
        }
        return notificationManager;
    }
    @SuppressLint("NewApi")
    public Notification.Builder createBuilder(String title, String content) {
        // The channel-id constructor exists only from API 26, which is why NewApi is suppressed;
        // the pre-26 branches use createCompatBuilder instead.
        return new Notification.Builder(getApplicationContext(), decodeString(12, 20, 5891))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    public Notification showNotification(String title, String content,
                                         PendingIntent pendingIntent) {

        Notification notification;
        // This branch keeps the channel API and the platform builder away from older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a duplicate, so calling this
            // on every notification is allowed.
            createChannel();
            // The system icon set in createBuilder is replaced by an app resource id, and a large
            // icon bitmap is decoded from resources on each call.
            Notification.Builder builder = createBuilder(title, content)
                    .setAutoCancel(true)
                    .setSmallIcon(2131230881)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), 2131623936));

            // With a null intent, tapping only dismisses the notification through auto-cancel.
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = createCompatBuilder(title, content)
                    .setAutoCancel(true);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            notification = builder.build();
        }
        // The fixed id means successive calls overwrite the same notification instead of stacking.
        getNotificationManager().notify(1, notification);
        return notification;
    }

    @SuppressLint("NewApi")
    public void createChannel() {
        // IMPORTANCE_MIN gives the channel the lowest visible importance, so its notifications
        // make no sound and appear collapsed.
        NotificationChannel channel = new NotificationChannel(decodeString(20, 28, 8229), decodeString(28, 38, 5160), NotificationManager.IMPORTANCE_MIN);
        getNotificationManager().createNotificationChannel(channel);
    }

    public Notification buildNotification(String title, String content,
                                          PendingIntent pendingIntent) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            Notification.Builder builder = createBuilder(title, content)
                    .setAutoCancel(true)
                    .setSmallIcon(2131230881)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            getResources(), 2131623936));
            if (null != pendingIntent) {
                builder.setContentIntent(pendingIntent);
            }
            notification = builder.build();
        } else {
            // On older versions, minimal priority, the default-sound flag and a one-element
            // vibration pattern are set directly on the builder, since there is no channel to
            // carry them.
            NotificationCompat.Builder builder = createCompatBuilder(title, content)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setVibrate(new long[]{0});

            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            notification = builder.build();
        }
        // Unlike showNotification, nothing is posted here; the caller decides what to do with the
        // notification.
        return notification;
    }

    public NotificationCompat.Builder createCompatBuilder(String title, String content) {
        // The single-argument constructor takes no channel id, which is why only the pre-26
        // branches use it.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }
}

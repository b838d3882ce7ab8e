/*
 * Posts the download-complete notification, creating the low-importance downloads channel first so
 * the notification has a channel to go to.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.fenvoro.puffin.pro.R;

import java.io.File;

/**
 * The downloads' notifications, on their own channel.
 */
public class DownloadNotifier {
    public static final String CHANNEL_ID = "downloads";

    public static void showDownloadComplete(Context context, int notificationId, File file,
            boolean isPrivate, long startTime) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Called for every notification; Android keeps an existing channel with the same id
        // instead of making a second one. Low importance means the notification makes no sound.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.downloads_channel), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(file.getName())
                .setContentText(context.getString(R.string.download_complete))
                .setWhen(startTime)
                // A private download's name stays off the lock screen.
                .setVisibility(isPrivate ? Notification.VISIBILITY_SECRET
                        : Notification.VISIBILITY_PUBLIC)
                .build();
        // A later call with the same id replaces this notification instead of adding another.
        manager.notify(notificationId, notification);
    }
}

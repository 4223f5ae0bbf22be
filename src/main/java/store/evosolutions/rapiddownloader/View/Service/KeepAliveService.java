/*
 * Promotes this started service to the foreground on each start command, with a low-importance
 * ongoing notification. It offers no binding, so it runs only through startService.
 */
package store.evosolutions.rapiddownloader.View.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import store.evosolutions.rapiddownloader.R;

/**
 * Runs in the foreground with an ongoing notification, so downloads go on while the app is in the
 * background.
 */
public class KeepAliveService extends Service {
    public static final String CHANNEL_ID = "downloads";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The id must be non-zero for startForeground, and each later start reuses it, so the same
        // notification is updated.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Downloads keep running")
                .setOngoing(true)
                .build());
        // START_STICKY has the system recreate the service after killing it and call this again
        // with a null intent, which is never read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

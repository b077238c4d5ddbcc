/*
 * A started service that runs in the foreground with a low-priority ongoing notification. On its
 * first start it registers NewFileNotifier, on a main-thread handler, as a content observer of the
 * external files collection. It runs until stopped, when onDestroy unregisters the observer.
 * Tapping the notification opens WelcomeActivity.
 */
package elvibex.office.reader.documentapp.filemanager.AllServices;

import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import app.notify.NewFileNotifier;

/**
 * Foreground service that keeps an ongoing notification and watches MediaStore for new files;
 * NewFileNotifier posts the "new file found" notifications.
 */
public class MediaStoreObserverService extends Service {
    private static final String CHANNEL_ID = "media_store_observer_channel";
    private static final int NOTIFICATION_ID = 4321;

    private NewFileNotifier observer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = buildNotification();
        // From Android Q a foreground type can be passed. Data sync is declared there, and 0 below
        // Q.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
        // Called on every start command, since a started foreground service must call
        // startForeground soon after it is started.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type);
        // Repeated start commands reuse the one observer, so a second start registers no second
        // listener and does not double the notifications.
        if (observer == null) {
            observer = new NewFileNotifier(getApplicationContext(), new Handler(Looper.getMainLooper()));
            // true also reports changes to URIs below the collection, such as single file rows.
            getContentResolver().registerContentObserver(MediaStore.Files.getContentUri("external"), true, observer);
        }
        // Asks the system to recreate the service after it is killed. The intent may then be null,
        // and this method never reads it.
        return START_STICKY;
    }

    private Notification buildNotification() {
        // Channels exist from Android O. Creating an existing channel again leaves its settings as
        // they are, so repeating this on each start changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Intent openIntent = new Intent(this, WelcomeActivity.class);
        // FLAG_IMMUTABLE only exists from Android M, so older versions get FLAG_UPDATE_CURRENT
        // alone.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openIntent,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_10)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.new_file_notification_running))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and lives only through start commands.
        return null;
    }
}

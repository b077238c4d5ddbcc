/*
 * Holds two untyped values whose meaning depends on the method called: attachCompleter expects an
 * AtomicReference and a label string, while onComplete expects a FirebaseRemoteConfig and a
 * WelcomeActivity. The completion path turns a remote config flag into a stored preference and may
 * stop the media observer service.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.AllServices.MediaStoreObserverService;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.fileopen.AppPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

// library case, out of the build: imports used only by the datatransport case below
/*
import runtime.TransportContext;

import scheduling.Uploader;

import synchronization.SynchronizationGuard;
*/

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicReference;

public final class RemoteConfigCallback implements OnCompleteListener, CallbackToFutureAdapter.Resolver /*, SynchronizationGuard.CriticalSection */ {
    public final Object first;
    public final Object second;

    public RemoteConfigCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String attachCompleter(CallbackToFutureAdapter.Completer completer) {
        AtomicReference atomicReference = (AtomicReference) this.first;
        String str = (String) this.second;
        // Storing the completer lets whoever holds the reference finish the future later. The
        // label is the given string plus "-status", so "sync" gives "sync-status".
        atomicReference.set(completer);
        return str + "-status";
    }

    @Override
    public void onComplete(Task task) {
        FirebaseRemoteConfig remoteConfigResp = (FirebaseRemoteConfig) this.first;
        WelcomeActivity activity = (WelcomeActivity) this.second;
        // A failed task, or a result of false, leaves both the preferences and the service
        // untouched.
        if (task.isSuccessful()) {
            Boolean updated = (Boolean) task.getResult();
            if (!updated.booleanValue()) {
                return;
            }
            try {
                boolean downloadNotificationsBoolean = remoteConfigResp.getBoolean("download_notifications");
                AppPreferences preferences = activity.getPreferenceAdapter();
                // commit writes the flag synchronously, before any decision about the service.
                preferences.editor.putBoolean("IS_DOWNLOAD_NOTIFICATIONS_ON", downloadNotificationsBoolean);
                preferences.editor.commit();
                // Turning the flag off stops the observer service only if it is running, but marks
                // it disabled in preferences either way.
                if (!downloadNotificationsBoolean) {
                    Context applicationContext = activity.getApplicationContext();
                    if (WelcomeActivity.isServiceRunning(applicationContext, MediaStoreObserverService.class)) {
                        activity.stopService(new Intent(activity.getApplicationContext(), MediaStoreObserverService.class));
                    }
                    activity.getPreferenceAdapter().setObserverServiceEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // library case, out of the build: datatransport uploader internals (Uploader, TransportContext), no app caller
    /*
    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.first;
        return uploader.eventStore.hasPendingEventsFor((TransportContext) this.second);
    }
    */
}

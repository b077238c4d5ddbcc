package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.AllServices.MediaStoreObserverService;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.Context;
import android.content.Intent;

import concurrent.CallbackToFutureAdapter;

import app.fileopen.AppPreferences;

import remoteconfig.RemoteConfig;

import runtime.TransportContext;

import scheduling.Uploader;

import synchronization.SynchronizationGuard;

import tasks.OnCompleteListener;
import tasks.Task;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Field types depend on the method called. attachCompleter expects an AtomicReference and a
 * String, onComplete a RemoteConfig and a WelcomeActivity, and execute an Uploader and a
 * TransportContext.
 */
public final class RemoteConfigCallback implements OnCompleteListener, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {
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
        // Stores the completer so whoever holds the reference can complete the future later. The
        // string returned is only its label.
        atomicReference.set(completer);
        return str + "-status";
    }

    @Override
    public void onComplete(Task task) {
        RemoteConfig remoteConfigResp = (RemoteConfig) this.first;
        WelcomeActivity activity = (WelcomeActivity) this.second;
        // Acts only on a successful task whose Boolean result is true. Failures and false results
        // leave preferences alone.
        if (task.isSuccessful()) {
            Boolean updated = (Boolean) task.getResult();
            if (!updated.booleanValue()) {
                return;
            }
            // Any exception is printed and swallowed, so the preference may be saved while the
            // service is left running.
            try {
                boolean downloadNotificationsBoolean = remoteConfigResp.isDownloadNotificationsOn();
                AppPreferences preferences = activity.getPreferences();
                preferences.editor.putBoolean("IS_DOWNLOAD_NOTIFICATIONS_ON", downloadNotificationsBoolean);
                // commit writes synchronously on the calling thread.
                preferences.editor.commit();
                if (!downloadNotificationsBoolean) {
                    Context applicationContext = activity.getApplicationContext();
                    if (WelcomeActivity.isServiceRunning(applicationContext, MediaStoreObserverService.class)) {
                        activity.stopService(new Intent(activity.getApplicationContext(), MediaStoreObserverService.class));
                    }
                    activity.getPreferences().setObserverServiceEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.first;
        return uploader.eventStore.hasPendingEventsFor((TransportContext) this.second);
    }
}

package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

// library case, out of the build: imports used only by the library callbacks below
/*
import android.content.Intent;

import adapter.PreviewAdapter;

import arch.Function;

import com.luck.picture.lib.PicturePreviewActivity;

import core.Callback;

import events.EventCallback;

import futures.CallbackToFutureAdapter;

import installations.InstallationTokenResult;

import mediaquery.QueryResultListener;

import messaging.WakeLockHolder;

import persistence.StateCallback;

import scheduling.WorkInitializer;

import synchronization.SynchronizationGuard;

import tasks.OnCompleteListener;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;

import transport.PendingRequest;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
*/

/**
 * The splash screen's consent-update success listener (kind 0, target the WelcomeActivity): the
 * consent form is shown if required, and ads are initialised once it is dismissed.
 */
public final class MultiCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener /*, Callback, Function, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, OnCompleteListener, SuccessContinuation, QueryResultListener, EventCallback */
{
    public final int kind;
    public final Object target;

    public MultiCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(welcomeActivity, new WelcomeConsentListener(welcomeActivity));
    }

    // library case, out of the build: FCM wake lock, Firebase Installations, PictureSelector and datatransport callbacks, no app caller
    /*
    @Override
    public final void onComplete(final Task task) {
        // Kind 7 completes a wakeful intent, releasing its wake lock; every other kind cancels the
        // scheduled future without interrupting it.
        switch (this.kind) {
            default: {
                ((ScheduledFuture) this.target).cancel(false);
                break;
            }
            case 7: {
                WakeLockHolder.completeWakefulIntent((Intent) this.target);
                break;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        return null;
    }

    @Override
    public final void onQueryResult(final List list, final boolean hasMore) {
        final PicturePreviewActivity picturePreviewActivity = (PicturePreviewActivity) this.target;
        // A finishing activity ignores late results; otherwise the more flag is saved first.
        if (!picturePreviewActivity.isFinishing()) {
            picturePreviewActivity.s = hasMore;
            // New items are appended only while more remain and the adapter exists; an empty page
            // or missing adapter falls back to w().
            if (hasMore) {
                if (list.size() > 0) {
                    final PreviewAdapter adapter = picturePreviewActivity.J;
                    if (adapter != null) {
                        adapter.data.addAll(list);
                        picturePreviewActivity.J.notifyDataSetChanged();
                        return;
                    }
                }
                picturePreviewActivity.w();
            }
        }
    }

    @Override
    public final String attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        throw null;
    }

    @Override
    public final Task then(final Object o) {
        final HttpURLConnection httpURLConnection = (HttpURLConnection) this.target;
        final InstallationTokenResult tokenResult = (InstallationTokenResult) o;
        // The installation token is set as a request header before the connection is used, and the
        // continuation ends with an empty result.
        httpURLConnection.setRequestProperty("X-Goog-Firebase-Installations-Auth", tokenResult.getToken());
        return Tasks.forResult(null);
    }

    @Override
    public final Object execute() {
        // Kind 4 returns the callback's state; every other kind reschedules each active context
        // with attempt number 1.
        switch (this.kind) {
            default: {
                final WorkInitializer workInitializer = (WorkInitializer) this.target;
                for (final PendingRequest pendingRequest : workInitializer.store.loadActiveContexts()) {
                    workInitializer.scheduler.schedule(pendingRequest, 1);
                }
                return null;
            }
            case 4: {
                return ((StateCallback) this.target).getState();
            }
        }
    }
    */
}

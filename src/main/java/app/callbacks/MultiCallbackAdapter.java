package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The splash screen's consent-update failure listener (target the WelcomeActivity): without consent
 * information no ad is loaded, so the splash waits one second and then moves on.
 */
public final class MultiCallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener /*, listeners.ResultCallback, futures.CallbackFuture.Resolver, inputmethod.CommitContentListener, queue.TaskQueue.Job, persistence.EventStore.CursorFunction, compat.ValueProvider, tasks.TaskContinuation, components.InstanceFactory */ {
    // Captured value; its type depends on which interface is being served.
    public final Object target;

    public MultiCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        WelcomeActivity welcomeActivity = (WelcomeActivity) this.target;
        welcomeActivity.setNeedsCountdown(true);
        welcomeActivity.setRemainingMillis(1000L);
        // A paused splash starts the countdown from onResume instead.
        if (welcomeActivity.isResumed()) {
            welcomeActivity.startCountdown();
        }
    }

    // library case, out of the build: InputConnectionCompat, datatransport, Remote Config and CameraX internals, no app caller
    /**
     * Returns true only when the view accepted all of the content, that is, nothing was handed
     * back as unconsumed.
     */
    /*
    public final boolean commitContent(inputmethod.ContentInfoHolder contentInfo, int i, Bundle bundle) {
        View view = (View) this.target;
        // Bit 1 of the flags asks for a read permission grant; the platform call exists only from
        // API 25.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                contentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the grant the content URI cannot be read, so the insert is refused.
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.impl.getInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied so that adding the extra does not change it.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(contentInfo.impl.getDescription(), new ClipData.Item(contentInfo.impl.getContentUri()));
        // The platform payload builder is used from API 31; older releases use the compat builder.
        content.ContentPayload.Builder builder = Build.VERSION.SDK_INT >= 31 ? new content.ContentPayload.PlatformBuilder(clipData, 2) : new content.ContentPayload.CompatBuilder(clipData, 2);
        builder.setLinkUri(contentInfo.impl.getLinkUri());
        builder.setExtras(bundle);
        if (content.ViewContent.performReceiveContent(view, builder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final Object apply(Object obj) {
        // Groups metadata rows by the id in column 0; the map is filled in place and the return
        // value is always null.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        transport.PayloadEncoding encoding = persistence.EventStore.ENCODING;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(j));
            // The first row for an id creates its set, and later rows with the same id add to it.
            if (set == null) {
                HashSet hashSet = new HashSet();
                map.put(Long.valueOf(j), hashSet);
                set = hashSet;
            }
            set.add(new persistence.EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final Object getCachedValue() {
        return ((persistence.ValueSource) this.target).loadValue();
    }

    @Override
    public final Object getTarget(components.Container container) {
        return this.target;
    }

    @Override
    public final tasks.PendingTask loadConfig(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) this.target;
        int[] values = com.google.firebase.remoteconfig.internal.b_2.j;
        // Returns an already completed task holding the captured response, so nothing is loaded
        // here.
        return tasks.TaskResults.completed(response);
    }

    @Override
    public final String attachCompleter(futures.CallbackFuture.Completer completer) {
        ((surface.SurfaceOutput) this.target).closeCompleter = completer;
        return "SurfaceOutputImpl close future complete";
    }
    */
}

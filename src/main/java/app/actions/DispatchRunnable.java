package app.actions;

// library case, out of the build: imports used only by the library cases 2 to 7 and default below
/* import common.Logger;
import common.Sources;

import search.SearchHandler; */

import elvibex.office.reader.documentapp.filemanager.MainActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import android.app.Dialog;
// library case, out of the build: imports used only by the library cases below
/* import ui.DismissListener;

import executor.Dispatcher.DispatchTask;
import executor.Dispatcher.ErrorHandlerHolder;
import executor.ThreadConfig;

import util.ListUtils;

import font.FontLoader;

import surface.DeferrableSurface; */

import kotlin.jvm.internal.Intrinsics;

// --- adapter/DispatchRunnable.java ---
// Runnable shared by several callers; kind selects which action runs on target and payload.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target, payload;

    /**
     * Fields are stored as given; run() casts target and payload to the types its kind expects, so
     * a mismatched pair fails with ClassCastException when run, not here.
     */
    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 to 7 are named cases; any other value falls to the default branch, which expects
        // a Runnable target and an ErrorHandlerHolder payload.
        switch (kind) {
            case 0:
                FileListAdapter fileAdapter = (FileListAdapter) target;
                ui.holder.DocumentViewHolder holder = (ui.holder.DocumentViewHolder) payload;
                Intrinsics.checkNotNullParameter(fileAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                AnimationDrawable animationDrawable = fileAdapter.checkAnimation;
                // The selection-marker cleanup runs only while the check animation is still
                // playing; otherwise the row is left unchanged.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    fileAdapter.checkAnimation.stop();
                    holder.eTag.setVisibility(View.GONE);
                    holder.pSubLayout.setBackgroundColor(Color.TRANSPARENT);
                    return;
                } else {
                    return;
                }

            case 1:
                MainActivity mainActivity = (MainActivity) target;
                Intent intent = (Intent) payload;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Only a foreground activity clears the pending action, dismisses the loading
                // dialog and starts the intent; in the background nothing happens.
                if (mainActivity.isResumed()) {
                    mainActivity.setPendingIntent(null);
                    Dialog dialog2 = mainActivity.getProgressDialog();
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    mainActivity.startActivity(intent);
                    return;
                } else {
                    return;
                }

            // library case, out of the build: executor, Sources, CameraX DeferrableSurface, FontsContract, search and thread-config internals
            /* case 2:
                DismissListener.Owner owner = (DismissListener.Owner) target;
                Runnable runnable = (Runnable) payload;
                owner.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    owner.scheduleNext();
                }

            case 3:
                Sources.Source source = (Sources.Source) target;
                Sources.Item item = (Sources.Item) payload;
                ((ListUtils) source).onItem(item);
                return;

            case 4:
                DeferrableSurface surface = (DeferrableSurface) target;
                String stackTraceString = (String) payload;
                AtomicInteger atomicInteger = DeferrableSurface.counter;
                surface.getClass();
                try {
                    surface.getClass();
                    throw null;
                } catch (Exception unused) {
                    Logger.log("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTraceString);
                    surface.getClass();
                    throw null;
                }

            case 5:
                ((FontLoader.Callback) target).onFontRetrieved((Typeface) payload);
                return;

            case 6:
                SearchHandler searchHandler = (SearchHandler) target;
                String query = (String) payload;
                Intrinsics.checkNotNullParameter(searchHandler, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                searchHandler.getClass();
                throw null;

            case 7:
                ThreadConfig threadConfig = (ThreadConfig) target;
                Runnable runnable2 = (Runnable) payload;
                // Priority and the optional StrictMode policy are applied to the running thread
                // before the wrapped task, so the task runs under them; a null policy keeps the
                // current one.
                Process.setThreadPriority(threadConfig.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;

            default:
                Runnable runnable3 = (Runnable) target;
                DispatchTask dispatchTask = (DispatchTask) payload;
                try {
                    runnable3.run();
                    return;
                } catch (Exception e2) {
                    ((ErrorHandlerHolder) dispatchTask).owner.setException(e2);
                    return;
                } */
        }
    }
}

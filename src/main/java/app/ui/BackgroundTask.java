package app.ui;

import androidx.appcompat.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
// library case only, out of the build: image-loader network internals
/*
import app.common.DispatchTask;
import app.loader.NetworkLoader;
import app.loader.RetryTask;
*/
import app.model.FileItem;
/*
import app.requests.LoadRequest;
import app.requests.PendingRequest;
import app.state.StateCallback;
import app.tasks.TaskException;
import app.tasks.TaskQueue;
*/
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Runnable that carries one of two jobs chosen by type; the four final fields are reused by both
 * constructors, so their meaning depends on type.
 */
public final class BackgroundTask implements Runnable {
    // 0 updates a recent file's path, 1 runs a network load
    public final int type;
    public final int index;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public BackgroundTask(RecentFilesFragment fragment, int position, String newPath, AlertDialog dialog) {
        this.type = 0;
        this.target = fragment;
        this.index = position;
        this.payload = newPath;
        this.extra = dialog;
    }

    // library case, out of the build: image-loader network request (NetworkLoader is a library internal)
    /*
    /**
     * Here index holds the attempt count and payload the request; run() later casts payload to
     * PendingRequest.
     *\/
    public BackgroundTask(NetworkLoader loader, LoadRequest request, int attempt, Runnable callback) {
        this.type = 1;
        this.target = loader;
        this.payload = request;
        this.index = attempt;
        this.extra = callback;
    }
    */

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                RecentFilesFragment recentFilesFragment = (RecentFilesFragment) this.target;
                int position = this.index;
                String newPath = (String) this.payload;
                AlertDialog dialog = (AlertDialog) this.extra;
                Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
                Intrinsics.checkNotNullParameter(newPath, "$newPath");
                // A null adapter or file list reaches Intrinsics.checkNotNull(files) as null; a position outside the
                // list throws from files.get.
                FileListAdapter fileListAdapter = recentFilesFragment.adapter;
                ArrayList<FileItem> files = fileListAdapter != null ? fileListAdapter.files : null;
                Intrinsics.checkNotNull(files);
                files.get(position).path = newPath;
                RecyclerView.Adapter<?> adapter = recentFilesFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The path is written into the list before notify calls so rebound views show the
                // new value.
                RecyclerView.Adapter<?> refreshedAdapter = recentFilesFragment.adapter;
                if (refreshedAdapter != null) {
                    refreshedAdapter.notifyItemChanged(position);
                }
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                // library case, out of the build: image-loader network internals
                /*
                final NetworkLoader networkLoader = (NetworkLoader) this.target;
                PendingRequest networkTask = (PendingRequest) this.payload;
                final int attempt = this.index;
                final Runnable callback = (Runnable) this.extra;
                // Forces a NullPointerException here when the loader is null, before any queue
                // work starts.
                networkLoader.getClass();
                try {
                    TaskQueue taskQueue = networkLoader.taskQueue;
                    StateCallback stateCallback = networkLoader.stateCallback;
                    Objects.requireNonNull(stateCallback);
                    // The state callback is posted through the queue before connectivity is
                    // checked, so it runs whether the request is sent or deferred.
                    taskQueue.execute(new DispatchTask(4, stateCallback));
                    NetworkInfo networkInfo = ((ConnectivityManager) networkLoader.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // A missing active network counts as disconnected, as does one that reports
                    // not connected.
                    boolean connected = networkInfo != null && networkInfo.isConnected();
                    if (connected) {
                        networkLoader.sendRequest(networkTask, attempt);
                    } else {
                        // No connection: the request goes to a RetryTask through the queue
                        networkLoader.taskQueue.execute(new RetryTask(networkLoader, networkTask, attempt));
                    }
                    return;
                } catch (TaskException unused) {
                    // A TaskException from either branch reschedules the same request with the
                    // attempt count raised by one, e.g. attempt 2 becomes 3.
                    networkLoader.retryScheduler.schedule(networkTask, attempt + 1);
                    return;
                } finally {
                    callback.run();
                }
                */
        }
    }
}

package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.InfoLoaderThread;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

// library case, out of the build: imports used only by the library cases below
/*
import binding.BindingHost.ListenerBinder;
*/
import com.artifex.mupdfdemo.MuPDFCore;
/*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
*/
import com.luck.picture.lib.ConvertImgActivity;
import com.yalantis.ucrop.newThings.ImageAdapter;
/*
import dispatch.Dispatcher;
import dispatch.Dispatcher.ErrorHandlerHolder;
import events.EventPayload;
import events.ItemRegistry.ItemHolder;
import events.ItemRegistry.Listener;
import lists.ListUtils;
*/
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ActionRunnable;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs one of several unrelated callbacks, chosen by taskId; target and arg are cast per case, so
 * a wrong pairing for an id fails with ClassCastException when run.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object arg;

    public MultiTaskRunnable(int id, Object target, Object arg) {
        this.taskId = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                PdfDisplayActivity this$0 = (PdfDisplayActivity) this.target;
                AlertDialog $dialog = (AlertDialog) this.arg;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                try {
                    MuPDFCore muPDFCore = this$0.core;
                    if (muPDFCore != null) {
                        // A failed save is logged and reported, and the dialog closes with the
                        // viewer and its edits left open; otherwise the UI step runs.
                        muPDFCore.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this$0.runOnUiThread(() -> {
                        Toast.makeText(this$0, this$0.getString(R.string.oops), Toast.LENGTH_SHORT).show();
                        $dialog.dismiss();
                    });
                    return;
                }
                // Posted to the UI thread because this runnable may run off it and the follow-up
                // touches the dialog.
                this$0.runOnUiThread(new ActionRunnable(3, this$0, $dialog));
                return;
            }
            case 1: {
                FileItem path = (FileItem) this.target;
                PreviewPdfActivity activity = (PreviewPdfActivity) this.arg;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null item opens nothing and leaves shownFlag unchanged.
                if (path != null) {
                    activity.shownFlag = true;
                    Intent openPdf = new Intent(activity, PdfDisplayActivity.class);
                    openPdf.putExtra("Serializable_Extra", path);
                    openPdf.putExtra("isByPreview", true);
                    // Started for a result under the activity's requestCode so the preview can
                    // react when the viewer returns.
                    activity.startActivityForResult(openPdf, activity.requestCode);
                    return;
                }
                return;
            }
            // library case, out of the build: event bus, list registry, job scheduler and
            // dispatcher lambdas of libraries the app does not ship
            /*
            case 2: {
                EventPayload payload = (EventPayload) this.target;
                ListenerBinder listenerBinder = (ListenerBinder) this.arg;
                payload.getClass();
                listenerBinder.onEvent(payload);
                return;
            }
            case 3: {
                ItemHolder holder = (ItemHolder) this.target;
                Listener it = (Listener) this.arg;
                ((ListUtils) holder).apply(it);
                return;
            }
            case 5: {
                // Case 4 has no branch here and falls to the default, which expects a String and a
                // ConvertImgActivity.
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.arg;
                int i = JobInfoSchedulerService.a;
                // false tells the scheduler the job needs no reschedule.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 6: {
                Callable callable = (Callable) this.target;
                Dispatcher.DispatchTask argument = (Dispatcher.DispatchTask) this.arg;
                try {
                    // Exactly one of onSuccess or onError is called; an exception thrown by
                    // onSuccess itself is caught too and reaches onError.
                    Object response = callable.call();
                    Dispatcher dispatcher = ((ErrorHandlerHolder) argument).dispatcher;
                    dispatcher.onSuccess(response);
                } catch (Exception exc) {
                    Dispatcher dispatcher2 = ((ErrorHandlerHolder) argument).dispatcher;
                    dispatcher2.onError(exc);
                }
                return;
            }
            */
            // Default also serves every id not listed, including 4 and anything above 6.
            default: {
                String $outputPath = (String) this.target;
                ConvertImgActivity activity = (ConvertImgActivity) this.arg;
                Intrinsics.checkNotNullParameter($outputPath, "$outputPath");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                File pdf = new File($outputPath);
                // Success is judged only by the output file existing; its contents are not
                // checked.
                if (pdf.exists()) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_con_success), Toast.LENGTH_SHORT).show();
                    try {
                        if (false) {
                            throw (ClassNotFoundException) null;
                        }
                        Intent openIntent = new Intent(activity, PdfOpenActivity.class);
                        openIntent.putExtra("file_name", pdf.getName());
                        openIntent.putExtra("file_path", pdf.getAbsolutePath());
                        activity.startActivity(openIntent);
                        // The converter activity finishes on success, but the progress state below
                        // is still updated on it.
                        activity.finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_con_failed), Toast.LENGTH_SHORT).show();
                }
                activity.isProcessing = false;
                ProgressBar progressBar = activity.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conProgressBar");
                    throw null;
                }
                ImageAdapter adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Progress is set to the image count, i.e. shown as complete, whether conversion
                // succeeded or failed.
                progressBar.setProgress(adapter.getImagesList().size());
                ProgressBar progressBar2 = activity.progressBar;
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("conProgressBar");
                    throw null;
                }
            }
        }
    }
}

package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.sku.BillingRepository;
import app.billing.sku.DocumentsViewModel;
import app.fileopen.AppPreferences;

import com.luck.picture.lib.ConvertImgActivity;
import com.yalantis.ucrop.newThings.ImageAdapter;
// library case, out of the build: imports used only by the purchase coroutine and the PictureSelector cases below
/*
import app.billing.sku.PurchaseCallbackTask;

import com.luck.picture.lib.PictureExternalPreviewActivity;

import convert.Values;

import coroutines.BaseCoroutine;
import coroutines.CoroutineContexts;
import coroutines.CoroutineDispatchers;
import coroutines.LaunchedCoroutine;

import scheduling.DefaultScheduler;
*/

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/*
import media.MimeTypes;

import messages.Toasts;

import preview.CopyToGalleryTask;
import preview.DownloadTask;

import tasks.TaskExecutor;

import util.FileCopier;
import util.FileNames;
import util.SdkVersions;

import widget.ImageSaveDialog;
*/

import java.io.File;

public final class DialogActionListener implements View.OnClickListener {

    public final int kind;
    /**
     * The types of target and extra depend on kind. A mismatched pair throws ClassCastException on
     * the cast.
     */
    public final Object target;  // Use Object to allow different types
    public final Object extra;   // Use Object to allow different types

    /**
     * The kind decides the casts. 0 is an AlertDialog with a MainActivity, 1 is an AlertDialog
     * with a ConvertImgActivity, 2 is a PictureExternalPreviewActivity with an ImageSaveDialog,
     * and any other value is an ImageAdapter with a ViewHolder.
     */
    public DialogActionListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog dialog0 = (AlertDialog) target;
                MainActivity activity0 = (MainActivity) extra;
                Intrinsics.checkNotNullParameter(dialog0, "$dialog");
                Intrinsics.checkNotNullParameter(activity0, "this$0");
                dialog0.dismiss();
                // Ads are released before the purchase state is checked.
                // MainActivity keeps no banner ad, so there is none to release: activity0.getAdHelper().release();
                DocumentsViewModel viewModel = activity0.getViewModel();
                if (viewModel != null) {
                    BillingRepository repository = viewModel.billingRepository;
                    repository.getClass();
                    AppPreferences preferences = repository.prefs;
                    boolean Directly_show_downloaded = true;
                    if (preferences != null) {
                        // The billing flow runs unless the billing check has already recorded the
                        // purchase.
                        if (preferences.prefs.getBoolean("APP_PURCHASED", false)) {
                            Directly_show_downloaded = false;
                        }
                    }
                    if (Directly_show_downloaded) {
                        // The store's purchase screen is started on this (UI) thread by the
                        // repository; the purchase is granted only when the billing library reports it.
                        repository.launchBillingFlow(activity0);
                        // library case, out of the build: kotlinx's inlined launch of the purchase coroutine (PurchaseCallbackTask, coroutines.*)
                        /*
                        PurchaseCallbackTask purchaseCallbackTask = new PurchaseCallbackTask(repository, activity0, null);
                        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                        CoroutineContext newCoroutineContext = CoroutineContexts.merge(emptyContext, emptyContext, true);
                        DefaultScheduler defaultDispatcher = CoroutineDispatchers.DEFAULT;
                        // The default dispatcher is added only when the merged context has no
                        // interceptor.
                        if (newCoroutineContext != defaultDispatcher && newCoroutineContext.get(ContinuationInterceptor.Key) == null) {
                            newCoroutineContext = newCoroutineContext.plus(defaultDispatcher);
                        }
                        BaseCoroutine<Unit> coroutine = new LaunchedCoroutine(newCoroutineContext, true);
                        coroutine.start(1, coroutine, purchaseCallbackTask);
                        */
                    } else {
                        // Taken only when APP_PURCHASED is already set, so the owned purchase is
                        // published.
                        repository.purchasedMutable.setValue(true);
                    }
                }
                break;

            case 1:
                Dialog dialog1 = (AlertDialog) target;
                Activity activity1 = (ConvertImgActivity) extra;
                Intrinsics.checkNotNullParameter(dialog1, "$dialog");
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                dialog1.dismiss();
                // The dialog is dismissed before finishing, so it does not outlive the activity
                // window.
                activity1.finish();
                break;

            // library case, out of the build: PictureSelector's preview save (PictureExternalPreviewActivity, media.*, util.*), no app caller
            /*
            case 2:
                // Saves the previewed image: downloads remote files, uses MediaStore on Android Q+, else copies into DCIM
                PictureExternalPreviewActivity previewActivity = (PictureExternalPreviewActivity) target;
                Dialog dialog2 = (ImageSaveDialog) extra;
                if (MimeTypes.isRemote(previewActivity.D)) {
                    previewActivity.n();
                    TaskExecutor.execute(new DownloadTask(previewActivity));
                } else if (SdkVersions.isAtLeastQ()) {
                    // Content URIs are parsed as they are, and anything else is treated as a file
                    // path.
                    Uri sourcePath = MimeTypes.isContent(previewActivity.D) ? Uri.parse(previewActivity.D) : Uri.fromFile(new File(previewActivity.D));
                    ContentValues contentValues = new ContentValues();
                    String fileName = FileNames.create("IMG_");
                    contentValues.put("_display_name", fileName);
                    contentValues.put("datetaken", Values.asString(System.currentTimeMillis()));
                    contentValues.put("mime_type", previewActivity.E);
                    // On Q and later the gallery path is relative, so the system places the file
                    // under DCIM/Camera.
                    contentValues.put("relative_path", "DCIM/Camera");
                    Uri uri = previewActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // If the insert fails, only an error toast is shown and nothing is copied.
                    if (uri == null) {
                        Toasts.show(previewActivity, previewActivity.getString(R.string.picture_save_error));
                    } else {
                        TaskExecutor.execute(new CopyToGalleryTask(previewActivity, sourcePath, uri));
                    }
                } else {
                    String outFileName = MimeTypes.suffixOf(previewActivity.E);
                    String state = Environment.getExternalStorageState();
                    // When external storage is not mounted, the app-private Pictures directory is
                    // used instead.
                    File rootDir = state.equals("mounted") ? Environment.getExternalStoragePublicDirectory("DCIM") : previewActivity.getExternalFilesDir("Pictures");
                    if (rootDir != null && !rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    String folderPath = "";
                    // This else block only runs below Q, so this check is always true here.
                    if (!SdkVersions.isAtLeastQ()) {
                        if (state.equals("mounted")) {
                            folderPath = rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator;
                        } else {
                            folderPath = rootDir.getAbsolutePath();
                        }
                    } else {
                        folderPath = rootDir.getAbsolutePath();
                    }
                    File dir = new File(folderPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The name is the generated IMG_ base plus the suffix taken from the MIME
                    // type.
                    String newFileName = FileNames.create("IMG_") + outFileName;
                    File outFile = new File(dir, newFileName);
                    FileCopier.copy(previewActivity.D, outFile.getAbsolutePath());
                    previewActivity.s(outFile.getAbsolutePath());
                }
                // The dismiss is skipped while the activity is finishing, when its window may
                // already be gone.
                if (!previewActivity.isFinishing()) {
                    dialog2.dismiss();
                }
                break;
            */

            default:
                ImageAdapter imageAdapter = (ImageAdapter) target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) extra;
                // This delegates to the adapter's static handler with the holder and the clicked
                // view.
                ImageAdapter.d(imageAdapter, holder, view);
                break;
        }
    }
}

package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DeferredActionRunnable;
import app.callbacks.MediaScanListener3;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.TaskRunnable;
import app.fileopen.AdDismissCallback;
import app.fileopen.InterstitialHolder;

// library cases only, out of the build: Firebase Messaging and picture-selector internals (types 14, 17, default)
/*
import com.google.firebase.messaging.FirebaseMessaging;
*/
import com.luck.picture.lib.ConvertImgActivity;
/*
import com.luck.picture.lib.PicturePlayAudioActivity;
import com.luck.picture.lib.PictureSelectorActivity;
*/
import com.yalantis.ucrop.newThings.ImageAdapter;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Runnable that runs one of many small jobs on target; taskType picks the job and fixes what type
 * target must be cast to, so a mismatched pair throws ClassCastException.
 */
public final class TaskDispatcher implements Runnable {

    public final int taskType;
    public final Object target;

    public TaskDispatcher(int type, Object target) {
        taskType = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                FilesFragment fragment = (FilesFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RecyclerView.Adapter adapter = fragment.adapter;
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                FilesActivity filesActivity = (FilesActivity) target;
                Intrinsics.checkNotNullParameter(filesActivity, "this$0");
                // Clears everything in internal files storage, then the tempPic folder under
                // external files storage, falling back to internal storage when external is
                // unavailable.
                File file = filesActivity.getFilesDir();
                if (file != null) {
                    String path = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path, "f.absolutePath");
                    filesActivity.clearDirectory(path);
                }
                File file2 = filesActivity.getExternalFilesDir(null);
                if (file2 == null) {
                    file2 = filesActivity.getFilesDir();
                    Intrinsics.checkNotNullExpressionValue(file2, "filesDir");
                }
                filesActivity.clearDirectory(file2.getAbsolutePath() + File.separator + "tempPic");
                break;
            }
            // library cases, out of the build: Firebase Messaging, Room invalidation tracker, profile
            // installer, appcompat and activity internals (types 5-15)
            /*
            case 14: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                com.google.firebase.messaging.a_2 staticInstance = FirebaseMessaging.l;
                FirebaseMessaging.a_2 autoInit = messaging.g;
                boolean booleanValue;
                // The explicit setting, when present, takes priority over the app-level default
                // read from state.
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean enabled = autoInit.c;
                    if (enabled != null) {
                        booleanValue = enabled.booleanValue();
                    } else {
                        o8.e_2 firebaseApp = autoInit.this$0.a;
                        firebaseApp.a();
                        k9.a_2 state = (k9.a_2) firebaseApp.g.get();
                        synchronized (state) {
                            booleanValue = state.b;
                        }
                    }
                }
                // Runs the follow-up only when auto-init is enabled; otherwise nothing happens.
                if (booleanValue) {
                    messaging.d();
                    break;
                }
                break;
            }
            case 15: {
                l9.x_2 queue = (l9.x_2) target;
                // Holds the queue lock so no entry is added or removed while it is saved.
                synchronized (queue.d) {
                    SharedPreferences.Editor editor = queue.a.edit();
                    String key = queue.b;
                    StringBuilder builder = new StringBuilder();
                    // Each entry is followed by the separator, trailing one included, so "a" and
                    // "b" with "," are stored as "a,b,". An empty queue stores "".
                    for (String entry : queue.d) {
                        builder.append(entry);
                        builder.append(queue.c);
                    }
                    // commit writes synchronously and blocks until the value is saved.
                    editor.putString(key, builder.toString()).commit();
                }
                break;
            }
            case 13: {
                ((com.google.android.material.timepicker.c_2) target).h();
                break;
            }
            case 11: {
                a2.m_2 client = (a2.m_2) target;
                Intrinsics.checkNotNullParameter(client, "this$0");
                // This branch always throws.
                throw null;
            }
            case 10: {
                a2.j_2 client = (a2.j_2) target;
                Intrinsics.checkNotNullParameter(client, "this$0");
                a2.h_2 tracker = client.b;
                a2.h_2.c_2 observer = client.e;
                if (observer != null) {
                    tracker.d(observer);
                    break;
                } else {
                    // Reports the observer as not initialized and throws.
                    Intrinsics.throwUninitializedPropertyAccessException("observer");
                    throw null;
                }
            }
            case 9: {
                Context context = (Context) target;
                androidx.profileinstaller.c_2.b(context, new x.a_2(2), androidx.profileinstaller.c_2.a_5, false);
                break;
            }
            case 8: {
                b0.g_2 task = (b0.g_2) target;
                int stateValue = f0.b_2.e;
                task.b();
                task.a();
                break;
            }
            case 7: {
                ((androidx.appcompat.widget.l1_2) target).a();
                break;
            }
            case 6: {
                Toolbar.f_2 presenter = ((Toolbar) target).W;
                androidx.appcompat.view.menu.h_2 menuItem = null;
                if (presenter != null) menuItem = presenter.b;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    break;
                }
                break;
            }
            case 5: {
                androidx.activity.f_2.a((androidx.activity.f_2) target);
                break;
            }
            */
            case 4: {
                WelcomeActivity activity = (WelcomeActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Does nothing until the activity is ready to continue.
                if (activity.isForeground()) {
                    Object unit = null;
                    Intent intent = activity.getLaunchIntent();
                    if (intent != null) {
                        if (Intrinsics.areEqual("android.intent.action.VIEW", intent.getAction()) ||
                                Intrinsics.areEqual("android.intent.action.SEND", intent.getAction())) {
                            File file = activity.getCopiedFile();
                            // A shared file already under basePath goes to the main screen; any
                            // other file is opened once, and returns early if it was already
                            // opened.
                            if (!java.util.Objects.equals(file != null ? file.getPath() : null, activity.getFallbackFileName())) {
                                if (activity.getLaunched()) {
                                    return;
                                } else {
                                    activity.openNextScreen();
                                }
                            } else {
                                activity.runUiTask();
                            }
                        } else {
                            activity.runUiTask();
                        }

                        // Reached only when an intent exists; throws if adImp was never set.
                        InterstitialHolder holder = activity.interstitialHolder;
                        if (holder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interstitialHolder");
                            throw null;
                        }

                        com.google.android.gms.ads.interstitial.InterstitialAd ad = holder.ad;
                        if (ad != null) {
                            if (ad != null) ad.setFullScreenContentCallback(new AdDismissCallback(holder));
                            com.google.android.gms.ads.interstitial.InterstitialAd ad2 = holder.ad;
                            if (ad2 != null) ad2.show(activity);
                        }
                        unit = kotlin.Unit.INSTANCE;
                    }
                    // With no start intent there is no ad step and the main screen opens directly.
                    if (unit == null) activity.runUiTask();
                }
                break;
            }
            case 3: {
                PdfDisplayActivity activity = (PdfDisplayActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Menu menu = activity.optionsMenu;
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.search);
                    if (item != null) {
                        item.setEnabled(false);
                        Drawable icon = item.getIcon();
                        // Alpha 90 out of 255 greys out the disabled search icon.
                        if (icon != null) icon.setAlpha(90);
                    }
                }
                View layout = activity.firstLayout;
                if (layout != null) layout.setEnabled(false);
                layout = activity.firstLayout;
                // Each control is disabled and faded to 0.3 so it looks inactive.
                if (layout != null) layout.setAlpha(0.3f);
                layout = activity.secondLayout;
                if (layout != null) layout.setEnabled(false);
                layout = activity.secondLayout;
                if (layout != null) layout.setAlpha(0.3f);
                layout = activity.fourthLayout;
                if (layout != null) layout.setEnabled(false);
                layout = activity.fourthLayout;
                if (layout != null) layout.setAlpha(0.3f);
                layout = activity.thirdLayout;
                if (layout != null) layout.setEnabled(false);
                layout = activity.thirdLayout;
                if (layout != null) layout.setAlpha(0.3f);
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                File file = activity.getFilesDir();
                if (file != null) {
                    String path = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path, "f.absolutePath");
                    activity.clearDirectory(path);
                }
                File file2 = activity.getExternalFilesDir(null);
                if (file2 == null) {
                    file2 = activity.getFilesDir();
                    Intrinsics.checkNotNullExpressionValue(file2, "filesDir");
                }
                activity.clearDirectory(file2.getAbsolutePath() + File.separator + "tempPic");
                break;
            }
            // library case, out of the build: picture-selector audio preview internals
            /*
            case 17: {
                PicturePlayAudioActivity activity = (PicturePlayAudioActivity) target;
                String audioPath = activity.v;
                activity.w = new MediaPlayer();
                try {
                    // Paths recognised by that check go through a Uri with the activity as
                    // context; others are passed as plain file paths.
                    if (xa.a_2.f(audioPath))
                        activity.w.setDataSource(activity, Uri.parse(audioPath));
                    else activity.w.setDataSource(audioPath);
                    activity.w.prepare();
                    // Looping is set before playback starts.
                    activity.w.setLooping(true);
                    activity.s();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            */
            case 16: {
                ConvertImgActivity activity = (ConvertImgActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // UI work is posted to the main thread; this task runs elsewhere.
                activity.runOnUiThread(new DeferredActionRunnable(13, activity));
                activity.isProcessing = Boolean.TRUE;

                ArrayList<String> imagePaths = new ArrayList<>();
                ImageAdapter adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                int size = adapter.getImagesList().size();
                // Paths are copied first so the PDF is built from a fixed list even if the adapter
                // changes.
                for (int idx = 0; idx < size; idx++) {
                    ImageAdapter adpter = activity.adapter;
                    if (adpter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    imagePaths.add(adpter.getImagesList().get(idx).getPath());
                }

                String pdfPath = activity.storagePath + activity.fileName;
                Intrinsics.checkNotNullParameter(pdfPath, "outputPath");
                try {
                    Document doc = new Document();
                    PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdfPath));
                    writer.setStrictImageSequence(true);
                    doc.open();

                    for (String imgPath : imagePaths) {
                        Intrinsics.checkNotNullExpressionValue(imgPath, "imagePath");
                        Bitmap bitmap = null;

                        // content URIs must be read through the ContentResolver; other strings are
                        // treated as file paths.
                        if (Intrinsics.areEqual(Uri.parse(imgPath).getScheme(), "content")) {
                            Context ctx = activity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(ctx, "applicationContext");
                            Uri uri = Uri.parse(imgPath);
                            Intrinsics.checkNotNullExpressionValue(uri, "parse(imagePath)");
                            InputStream stream = null;
                            try {
                                ContentResolver resolver = ctx.getContentResolver();
                                Intrinsics.checkNotNullExpressionValue(resolver, "context.contentResolver");
                                stream = resolver.openInputStream(uri);
                                bitmap = BitmapFactory.decodeStream(stream);
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            } finally {
                                if (stream != null) stream.close();
                            }
                        } else {
                            bitmap = BitmapFactory.decodeFile(imgPath);
                        }

                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        // An undecodable image leaves the buffer empty and still goes to the image
                        // factory, which may throw and end the whole export in the catch below.
                        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 69, buffer);

                        Image pdfImage = Image.getInstance(buffer.toByteArray());
                        Intrinsics.checkNotNullExpressionValue(pdfImage, "getInstance(stream.toByteArray())");

                        Rectangle rect = doc.getPageSize();
                        // Usable page size; images are fitted to it.
                        float maxW = rect.getRight() - rect.getLeft();
                        float maxH = rect.getTop() - rect.getBottom();
                        pdfImage.scalePercent(100f);
                        // Scale percentages keeping aspect ratio: a 400x800 image on a 500x700
                        // area gives 125 and 87.5, and the smaller, 87.5, is used so the image
                        // fits both ways.
                        float scaleW = 100f * maxW / pdfImage.getScaledWidth();
                        float scaleH = 100f * maxH / pdfImage.getScaledHeight();
                        pdfImage.scalePercent(scaleW < scaleH ? scaleW : scaleH);
                        pdfImage.setBorderWidth(0.0f);
                        pdfImage.setAlignment(5);
                        // Offsets center the scaled image on the page.
                        pdfImage.setAbsolutePosition((maxW - pdfImage.getScaledWidth()) / 2f,
                                (maxH - pdfImage.getScaledHeight()) / 2f);
                        pdfImage.setBorder(9);

                        doc.add(pdfImage);
                        // Starts a new page after each image, so every image gets its own page.
                        doc.newPage();
                        buffer.close();
                        // Bitmaps are recycled per image to limit memory on large selections.
                        if (bitmap != null) bitmap.recycle();
                        // Progress is posted to the UI after each image.
                        activity.runOnUiThread(new TaskRunnable(11, activity));
                    }

                    doc.close();
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Scan and completion run even when building the PDF failed, since the catch above
                // only logs.
                MediaScannerConnection.scanFile(activity, new String[]{pdfPath}, null, new MediaScanListener3(1));
                activity.runOnUiThread(new MultiTaskRunnable(7, pdfPath, activity));
                break;
            }
            default: {
                // library case, out of the build: picture-selector activity internal
                /*
                PictureSelectorActivity.c_2 task = (PictureSelectorActivity.c_2) target;
                task.this$0.F(task.a);
                */
                break;
            }
        }
    }
}

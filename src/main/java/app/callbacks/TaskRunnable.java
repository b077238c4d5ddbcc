package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import app.fileopen.AppPreferences;
import app.ui.CancelClickListener2;
import com.luck.picture.lib.ConvertImgActivity;
import kotlin.jvm.internal.Intrinsics;

import java.nio.MappedByteBuffer;

/**
 * Runs one of several unrelated tasks chosen by type; target must be the object that type's branch
 * casts it to, or the cast throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
   public final int type;
   public final Object target;

   public TaskRunnable(int type, Object target){
      this.type = type;
      this.target = target;
   }

   /**
    * Fetches the emoji font and builds its metadata, reporting success or failure to the loader's
    * callback under the loader's lock.
    */
   // library case, out of the build: EmojiCompat font loading over obfuscated library types, used
   // only by case 5
   /*
   private final void loadEmojiFont() {
      final androidx.emoji2.text.k_2.b_2 loader = (androidx.emoji2.text.k_2.b_2)this.target;
      Object lock = loader.d;
      synchronized(lock){
         androidx.emoji2.text.f_2.h_2 callback = loader.h;
         // A null callback means nobody is waiting for the result, so the fetch is skipped.
         if (callback == null) {
            return;
         }
      }
      try {
         c1.l_2 fontInfo = loader.d();
         int resultCode = fontInfo.e;
         // Result code 2 takes the lock briefly but does nothing else, then still fails the
         // non-zero check below.
         if (resultCode == 2) {
            lock = loader.d;
            synchronized(lock){

            }
         }

         // Any code other than 0 becomes an exception, which the catch hands to callback.a.
         if (resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
         }

         androidx.emoji2.text.m_2 metadata;
         try {
            int traceState = b1.l_2.a;
            // Each trace section opened here is closed in its own finally block, so the begin and
            // end calls stay paired even when building the typeface throws.
            b1.l_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            androidx.emoji2.text.k_2.a_2 helper = loader.c;
            Context context = loader.a_5;
            helper.getClass();
            c1.l_2[] fonts = new c1.l_2[]{fontInfo};
            Typeface typeface = x0.h_2.a.b(context, fonts, 0);
            MappedByteBuffer buffer = x0.p.e(loader.a_5, fontInfo.a);
            // Both the typeface and the mapped font file are needed to build the metadata; either
            // one missing is reported as a failure.
            if (buffer != null && typeface != null) {
               try {
                  b1.l_2.a_2.a("EmojiCompat.MetadataRepo.create");
                  metadata = new androidx.emoji2.text.m_2(typeface, androidx.emoji2.text.l_2.a(buffer));
               } finally {
                  b1.l_2.a_2.b();
               }
            } else {
               throw new RuntimeException("Unable to open file.");
            }
         } finally {
            b1.l_2.a_2.b();
         }

         // The callback is read again under the lock because it may have been cleared while the
         // font was loading.
         lock = loader.d;
         synchronized(lock){
            androidx.emoji2.text.f_2.h_2 callback = loader.h;
            if (callback != null) {
               callback.b(metadata);
            }
         }

         // loader.b() runs on both the success path and the failure path.
         loader.b();
      } catch (Throwable throwable) {
         lock = loader.d;
         synchronized(lock){
            androidx.emoji2.text.f_2.h_2 callback = loader.h;
            if (callback != null) {
               callback.a(throwable);
            }
         }

         loader.b();
      }

   }
   */


   @Override
   public final void run(){
      switch(this.type){
         case 0:
             final DisplayActivity displayActivity = (DisplayActivity) this.target;
             Intrinsics.checkNotNullParameter(displayActivity, "this$0");
             AlertDialog dialog = displayActivity.conversionDialog;
             // Throws if the dialog is null, so this branch must only run while the dialog is
             // still showing.
             Intrinsics.checkNotNull(dialog);
             dialog.dismiss();
             // Cleared so the dismissed dialog is not reused.
             displayActivity.conversionDialog = null;
             Toast.makeText(displayActivity.getApplicationContext(), displayActivity.getString(R.string.file_con_failed), Toast.LENGTH_SHORT).show();
             return;
         case 1:
             PdfDisplayActivity pdfActivity = (PdfDisplayActivity) this.target;
             Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
             View overlayView = pdfActivity.pageView;
             if (overlayView != null) {
                 overlayView.setVisibility(View.VISIBLE);
             }
             pdfActivity.rotationEnabled = true;
             SensorManager sensorManager = pdfActivity.sensorManager;
             if (sensorManager != null) {
                 sensorManager.registerListener(pdfActivity.sensorListener, pdfActivity.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
             }
             AppPreferences preferences = pdfActivity.preferences;
             if (preferences == null) {
                 // Reports the uninitialised preference property; Intrinsics.h is expected to
                 // throw, so the throw null after it is never reached.
                 Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                 throw null;
             }
             // The annotations hint is shown once, then marked as seen.
             if (preferences.getAnnoDialogCount() == 1) {
                 AlertDialog.Builder builder = new AlertDialog.Builder(pdfActivity);
                 View dialogView = pdfActivity.getLayoutInflater().inflate(R.layout.dialog_annotations, null);
                 builder.setView(dialogView);
                 View actionButton = (Button) dialogView.findViewById(R.id.ad_call_to_action);
                 AlertDialog annotationDialog = builder.create();
                 Window window = annotationDialog.getWindow();
                 if (window != null) {
                     window.setBackgroundDrawableResource(android.R.color.transparent);
                 }
                 annotationDialog.show();
                 // The listener is attached after show(); the button exists in the inflated view,
                 // so it works either way.
                 actionButton.setOnClickListener(new CancelClickListener2(annotationDialog, 8));
                 annotationDialog.setOnDismissListener(new PdfDialogDismissListener(pdfActivity, 1));
                 annotationDialog.setOnShowListener(new PdfDialogShowListener());
                 AppPreferences updatedPreferences = pdfActivity.preferences;
                 if (updatedPreferences == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                     throw null;
                 }
                 // State 2 stops the hint from showing again on later runs.
                 updatedPreferences.setAnnoDialogCount(2);
             }
             return;
         case 2:
             ComponentActivity activity;
             activity = (ComponentActivity) target;
             activity.invalidateMenu();
             return;
         case 3:
             ((HandlerThread) target).quitSafely();
             return;
         // library case, out of the build: cases 4 to 10 are lambdas of obfuscated library types
         // (emoji, tasks, text input, Firebase Messaging)
         /*
         case 4:
             ((a0.o_2) this.target).getClass();
             // This branch always throws.
             throw null;
         case 5:
             loadEmojiFont();
             return;
         case 6:
             TypeChecks.checkCast(this.target);
             Intrinsics.e(null, "this$0");
             // This branch always throws, since Intrinsics.e is given null.
             throw null;
         case 7:
             g5.k_2 task = (g5.k_2) this.target;
             task.d.b(new DispatchRunnable(5, task));
             return;
         case 8:
             i8.k_2 delegate = (i8.k_2) this.target;
             boolean popupShowing = delegate.h.isPopupShowing();
             delegate.t(popupShowing);
             // The popup state is stored after delegate.t has run with the same value.
             delegate.m = popupShowing;
             return;
         case 9:
             g9.e_2 component = (g9.e_2) this.target;
             Object sharedObject = g9.e_2.m;
             component.b(false);
             return;
         case 10:
             l9.g0.a_2 request = (l9.g0.a_2) this.target;
             request.getClass();
             // The wake lock is released even though the intent was not fully processed.
             Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.getAction() + " Releasing WakeLock.");
             request.b.c(null);
             return;
         */
         default:
             ConvertImgActivity convertActivity = (ConvertImgActivity) this.target;
             Intrinsics.checkNotNullParameter(convertActivity, "this$0");
             ProgressBar progressBar = convertActivity.progressBar;
             if (progressBar == null) {
                 Intrinsics.throwUninitializedPropertyAccessException("conProgressBar");
                 throw null;
             }

             // Each run moves the progress bar forward by one.
             progressBar.setProgress(progressBar.getProgress() + 1);
             return;
      }
   }
}

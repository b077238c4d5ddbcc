/*
 * Routes one click to one of several screen actions, chosen by an integer code fixed at
 * construction, and casts the stored target to the type that code expects. Code 0 logs an
 * analytics event and opens the privacy screen from a settings fragment. Code 1 opens a rename
 * dialog at the bottom of the screen for the open PDF. Code 2 goes back from the PDF preview, code
 * 3 starts image conversion on a background thread, and any other code hands the click to an image
 * adapter. The creator must pair each code with the matching target type, or the click fails with
 * a ClassCastException.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.PrivacyActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import app.actions.DialogActionListener;
import app.callbacks.MiscHelpers;

// library cases only, out of the build: picture-selector preview/camera (types 4-6)
/*
import capture.CaptureListener;
import cameraui.CaptureHandler;
*/

import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.ConvertImgActivity;
/*
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.camera.view.CaptureLayout;
*/
import com.yalantis.ucrop.newThings.ImageAdapter;

/*
import preview.PreviewControls;
*/
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Chooses the switch branch, and so also decides what type target must have.
     */
    public final int type;
    /**
     * Held as Object and cast on each click: a LanguageFragment, PdfOpenActivity,
     * PreviewPdfActivity, ConvertImgActivity or ImageAdapter, depending on type.
     */
    public final Object target;

    public ActionClickListener3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                LanguageFragment settingsFragment = (LanguageFragment) this.target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics = settingsFragment.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("settings_screen_privcay_btn");
                }
                // Starts the privacy screen with the fragment's activity as the Intent context,
                // after the analytics event has been logged.
                settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), PrivacyActivity.class));
                return;
            }
            case 1: {
                PdfOpenActivity pdfOpenActivity = (PdfOpenActivity) this.target;
                int i2 = PdfOpenActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(pdfOpenActivity, "this$0");
                FirebaseAnalytics firebaseAnalytics2 = pdfOpenActivity.analytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("open_convert_screen_edit_btn");
                }
                // A null pendingFlag fails the check below with a NullPointerException before any
                // dialog is built.
                Boolean bool = pdfOpenActivity.pendingFlag;
                Intrinsics.checkNotNull(bool);
                if (!bool) {
                    // Set while the dialog is being built so that a re-entrant click sees true and
                    // returns. It is cleared right after show(), so a later click can open another
                    // dialog.
                    pdfOpenActivity.pendingFlag = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(pdfOpenActivity);
                    View inflate = pdfOpenActivity.getLayoutInflater().inflate(R.layout.dialog_rename, null);
                    builder.setView(inflate);
                    View findViewById = inflate.findViewById(R.id.edit_text);
                    EditText editText = (EditText) findViewById;
                    View findViewById2 = inflate.findViewById(R.id.ok_but);
                    Button button = (Button) findViewById2;
                    View findViewById3 = inflate.findViewById(R.id.cancel_but);
                    Button button2 = (Button) findViewById3;
                    AlertDialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    Window window2 = dialog.getWindow();
                    // The window's attributes are read, given bottom gravity, and written back;
                    // without setAttributes the gravity change does not take effect.
                    WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
                    if (attributes != null) {
                        // The dialog sits at the bottom of the screen.
                        attributes.gravity = Gravity.BOTTOM;
                    }
                    if (window2 != null) {
                        window2.setAttributes(attributes);
                    }
                    String str = pdfOpenActivity.fileName;
                    // A null fileName yields a null index, which the check below turns into an
                    // exception.
                    Integer dotIndex = str != null ? Integer.valueOf(str.indexOf(".")) : null;
                    Intrinsics.checkNotNull(dotIndex);
                    // Pre-fills the name without its extension, cutting at the first dot. For
                    // example, "report.final.pdf" becomes "report". A name with no dot, or with
                    // the dot at index 0 such as ".hidden", is kept whole.
                    editText.setText(dotIndex.intValue() > 0 ? str.substring(0, str.indexOf(".")) : str);
                    // Places the cursor after the pre-filled text.
                    editText.setSelection(editText.getText().length());
                    // Focus is requested after this listener is attached so the listener reacts to
                    // the first focus gain.
                    editText.setOnFocusChangeListener(new SoftInputFocusListener(dialog, 2));
                    editText.requestFocus();
                    dialog.show();
                    pdfOpenActivity.pendingFlag = false;
                    // OK hands the activity, the field and the dialog to DialogActionListener as
                    // type 6, which performs the rename. Dismissal is reported through
                    // DialogDismissListener4, and Cancel only closes the dialog.
                    button.setOnClickListener(new DialogActionListener(6, pdfOpenActivity, editText, dialog));
                    dialog.setOnDismissListener(new DialogDismissListener4(4, pdfOpenActivity));
                    button2.setOnClickListener(new DismissClickListener2(dialog, 6));
                    return;
                }
                return;
            }
            case 2: {
                PreviewPdfActivity previewPdfActivity = (PreviewPdfActivity) this.target;
                Intrinsics.checkNotNullParameter(previewPdfActivity, "this$0");
                previewPdfActivity.onBackPressed();
                return;
            }
            case 3: {
                ConvertImgActivity convertImgActivity = (ConvertImgActivity) this.target;
                int i4 = ConvertImgActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(convertImgActivity, "this$0");
                FirebaseAnalytics firebaseAnalytics3 = convertImgActivity.firebaseAnalytics;
                if (firebaseAnalytics3 != null) {
                    firebaseAnalytics3.logEvent("CONVERT_IMAGES_SCR_CONVERT_BTN");
                }
                // An adapter that was never set throws Kotlin's uninitialized-property exception
                // rather than returning.
                ImageAdapter imageAdapter = convertImgActivity.adapter;
                if (imageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else if (imageAdapter.getImagesList().size() <= 0) {
                    Toast.makeText(convertImgActivity.getApplicationContext(), convertImgActivity.getString(R.string.please_select_images_first), Toast.LENGTH_SHORT).show();
                } else if (Intrinsics.areEqual(convertImgActivity.isProcessing, Boolean.FALSE)) {
                    new Thread(new TaskDispatcher(16, convertImgActivity)).start();
                }
                return;
            }
            // library cases, out of the build: picture-selector preview and camera internals
            /*
            case 4: {
                PictureExternalPreviewActivity.PreviewPageHandler pageHandler = (PictureExternalPreviewActivity.PreviewPageHandler) this.target;
                // Finish comes before the exit animation so the transition plays as the screen
                // closes.
                pageHandler.owner.finish();
                pageHandler.owner.exitAnimation();
                return;
            }
            case 5: {
                PreviewControls previewControls = (PreviewControls) this.target;
                PreviewControls.Listener listener = previewControls.listener;
                if (listener != null) {
                    ((PicturePreviewActivity) listener).onBackPressed();
                    return;
                }
                return;
            }
            case 6: {
                CaptureListener captureListener = ((CaptureLayout) this.target).captureListener;
                if (captureListener != null) {
                    CaptureHandler captureHandler = (CaptureHandler) captureListener;
                    // Only checks that the host is not null.
                    captureHandler.host.getClass();
                    return;
                }
                return;
            }
            */
            default: {
                // Every code other than 0 to 3 lands here, so the target must be an ImageAdapter;
                // the clicked view is passed through to its handler.
                ImageAdapter.onItemClick((ImageAdapter) this.target, view);
                return;
            }
        }
    }
}

package app.ui;

import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;
import elvibex.office.reader.documentapp.filemanager.FileInfoThread;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.PrivacyActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogFocusListener;
import app.callbacks.MiscHelpers;
// library cases only, out of the build: text-field, picker and camera internals (modes 4, 5, 7, default)
/*
import app.compat.ActivityHelper;
import app.listeners.LazyHolder;
import app.media.MediaHolder;
import app.permissions.PermissionHelper;
import app.textfield.ClearTextEditor;
import app.textfield.PasswordToggleHelper;
*/

import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.ConvertImgActivity;
/*
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.camera.CustomCameraView;
*/

import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener shared by several screens; caseId picks the behaviour and target must be of
 * the type that case casts to, or the cast throws ClassCastException.
 */
public final class MultiClickListener implements View.OnClickListener {
  public final int caseId;
  public final Object target;

  public MultiClickListener(int caseId, Object target) {
    this.caseId = caseId;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Any caseId above 7 falls to the default branch, which expects a CustomCameraView target.
    switch (this.caseId) {
        case 0: {
            FilesFragment fragment = (FilesFragment) this.target;
            int filesFragment = FilesFragment.NO_FILTER;
            // Throws if the target is null, before any view is touched.
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            TextView textView = fragment.searchEditText;
            if (textView != null) {
                textView.setText("");
            }
            break;
        }
        case 1: {
            PdfOpenActivity openActivity = (PdfOpenActivity) this.target;
            int pdfOpenActivity = PdfOpenActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(openActivity, "this$0");
            FirebaseAnalytics firebaseAnalytics = openActivity.analytics;
            if (firebaseAnalytics != null) {
                // The event is logged on every click, even when the flag below skips the work.
                firebaseAnalytics.logEvent("open_convert_screen_open_btn", null);
            }
            Boolean isPdfOpenActivity = openActivity.pendingFlag;
            // A null pendingFlag throws here instead of being read as false.
            Intrinsics.checkNotNull(isPdfOpenActivity);
            // The file info thread only starts while the flag is false, so a click while it is set
            // does nothing beyond logging.
            if (!isPdfOpenActivity) {
                Thread thread = new FileInfoThread(openActivity);
                thread.start();
            }
            break;
        }
        case 2: {
            PreviewPdfActivity previewActivity = (PreviewPdfActivity) this.target;
            Intrinsics.checkNotNullParameter(previewActivity, "this$0");
            FirebaseAnalytics firebaseAnalytics1 = previewActivity.analytics;
            if (firebaseAnalytics1 != null) {
                firebaseAnalytics1.logEvent("preview_convert_screen_edit_btn", null);
            }
            // A null shownFlag throws; the flag guards against building a second rename dialog
            // from the same click burst.
            Boolean isPdfOpenFlag = previewActivity.shownFlag;
            Intrinsics.checkNotNull(isPdfOpenFlag);
            if (!isPdfOpenFlag) {
                // The flag is raised before building the dialog and dropped right after show, so
                // it only blocks re-entry during construction.
                previewActivity.shownFlag = Boolean.TRUE;
                AlertDialog.Builder builder = new AlertDialog.Builder(previewActivity);
                LayoutInflater inflater = previewActivity.getLayoutInflater();
                View view2 = inflater.inflate(R.layout.dialog_rename, null);
                builder.setView(view2);
                EditText editText = view2.findViewById(R.id.edit_text);
                Button okButton = view2.findViewById(R.id.ok_but);
                Button cancelButton = view2.findViewById(R.id.cancel_but);
                AlertDialog dialog = builder.create();
                Window backgroundWindow = dialog.getWindow();
                if (backgroundWindow != null) {
                    // The transparent window background lets the layout's own shape show instead
                    // of the default dialog frame.
                    backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
                if (params != null) {
                    // Window attributes are copied out, changed and written back; changing gravity
                    // alone without setAttributes would not move the dialog.
                    params.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(params);
                }
                String correctedName = previewActivity.fileName;
                Integer index = correctedName != null ? correctedName.indexOf(".") : null;
                // A null fileName gives a null index and throws here, so the rename dialog needs a
                // file name.
                Intrinsics.checkNotNull(index);
                // With a dot after the first character the name is cut before the extension; a
                // name starting with a dot or having none is shown whole.
                String nameStr = index > 0 ? correctedName.substring(0, correctedName.indexOf(".")) : correctedName;
                editText.setText(nameStr);
                // The cursor goes to the end of the prefilled name so typing appends.
                editText.setSelection(editText.getText().length());
                editText.setOnFocusChangeListener(new DialogFocusListener(2, dialog));
                editText.requestFocus();
                dialog.show();
                previewActivity.shownFlag = Boolean.FALSE;
                okButton.setOnClickListener(new ButtonClickListener(previewActivity, editText, dialog, 3));
                // The dismiss listener is set after show, so it still fires for any later
                // dismissal.
                dialog.setOnDismissListener(new DismissResetListener(2, previewActivity));
                cancelButton.setOnClickListener(new DismissClickListener2(dialog, 9));
            }
            break;
        }
        case 3: {
            PrivacyActivity privacy = (PrivacyActivity) this.target;
            Intrinsics.checkNotNullParameter(privacy, "this$0");
            privacy.onBackPressed();
            break;
        }
        // library cases, out of the build: material text-field end-icon internals (ClearTextEditor, PasswordToggleHelper)
        /*
        case 4: {
            ClearTextEditor editor = (ClearTextEditor) this.target;
            EditText editText1 = editor.editText;
            if (editText1 != null) {
                Editable editable1 = editText1.getText();
                if (editable1 != null) {
                    // Clearing the Editable keeps the same text object, then refresh updates the
                    // editor state.
                    editable1.clear();
                }
                editor.refresh();
            }
            break;
        }
        case 5: {
            PasswordToggleHelper toggleHelper = (PasswordToggleHelper) this.target;
            TextView textView1 = toggleHelper.textView;
            if (textView1 != null) {
                int oldSelectionIndex = textView1.getSelectionEnd();
                boolean isShow = false;
                TextView viewToSetText = null;
                TextView textView2 = toggleHelper.textView;
                boolean passwordVisible = false;
                // Text counts as hidden only when its transformation is a
                // PasswordTransformationMethod.
                if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    passwordVisible = true;
                }
                if (passwordVisible) {
                    viewToSetText = toggleHelper.textView;
                } else {
                    isShow = true;
                    viewToSetText = toggleHelper.textView;
                }
                // The method is flipped: hidden text becomes plain, anything else becomes hidden.
                viewToSetText.setTransformationMethod(isShow ? PasswordTransformationMethod.getInstance() : null);
                // Changing the transformation resets the cursor, so the old end position is put
                // back; -1 means there was no selection.
                if (oldSelectionIndex >= 0) {
                    toggleHelper.textView.setSelection(oldSelectionIndex);
                }
                toggleHelper.refresh();
            }
            break;
        }
        */
        case 6: {
            ConvertImgActivity convertActivity = (ConvertImgActivity) this.target;
            Intrinsics.checkNotNullParameter(convertActivity, "this$0");
            FirebaseAnalytics firebaseAnalytics2 = convertActivity.firebaseAnalytics;
            if (firebaseAnalytics2 != null) {
                firebaseAnalytics2.logEvent("CONVERT_IMAGES_SCR_CANCEL_BTN", null);
            }
            // Only an explicit FALSE calls showDiscardDialog(); null or TRUE skip it.
            if (Intrinsics.areEqual(convertActivity.isProcessing, Boolean.FALSE)) {
                convertActivity.showDiscardDialog();
            }
            break;
        }
        // library cases, out of the build: picture-selector camera tile and CustomCameraView internals
        /*
        case 7: {
            LazyHolder<bb.a_2> listener = ((MediaHolder) this.target).listener;
            if (listener != null) {
                PictureSelectorActivity selectorActivity = (PictureSelectorActivity) listener;
                // Camera starts only with the permission granted; otherwise it is requested with
                // request code 2, and the result arrives in the activity's permission callback.
                if (PermissionHelper.hasPermission(selectorActivity, "android.permission.CAMERA")) {
                    selectorActivity.E();
                } else {
                    ActivityHelper.requestPermissions(selectorActivity, new String[]{"android.permission.CAMERA"}, 2);
                }
            }
            break;
        }

        default:
            CustomCameraView cameraView = (CustomCameraView) this.target;
            // The counter steps 33, 34, 35 then back to 33.
            cameraView.a++;
            // wraps back to 33 after 35
            if (cameraView.a > 35) {
                cameraView.a = 33;
            }
            cameraView.getClass();
            break;
        */

    }
  }
}

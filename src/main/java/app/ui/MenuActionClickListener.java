/*
 * Runs one of several click actions chosen by the action code given at construction. Host and
 * target are stored as Object and cast in each case, so the code must match the types the caller
 * passed. Codes 1, 3 and 5 forward a menu item to the host activity's onOptionsItemSelected. Code
 * 0 starts a worker that deletes recent files, code 2 adds a shortcut for the current file, and
 * code 4 sends the open document to Google Drive. Every other code, including the 6 set by the
 * two-argument constructor, closes a dialog and finishes the activity.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.LanguageSelectionActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.fileopen.AppPreferences;
import app.fileopen.ShortcutHelper;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public final class MenuActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; 0 to 5 have their own cases and any other value falls through
     * to default.
     */
    public final int action;
    /**
     * Cast to the activity or fragment the chosen case expects; a mismatch throws
     * ClassCastException when the click happens.
     */
    public final Object host;
    /**
     * The dialog or menu item paired with host, also cast per case.
     */
    public final Object target;

    public MenuActionClickListener(int action, Object host, Object target) {
        this.action = action;
        this.host = host;
        this.target = target;
    }

    /**
     * Fixes the code at 6, which has no case, so a click reaches the default branch that closes
     * the dialog and the PdfDisplayActivity.
     */
    public MenuActionClickListener(PdfDisplayActivity host, AlertDialog target) {
        this.action = 6;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Delete the selected recent files on a background thread
                RecentFilesFragment fragment = (RecentFilesFragment) this.host;
                AlertDialog dialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getActivity();
                // Reset before the worker thread starts, so the value is in place when the worker
                // runs.
                fragment.removedCount = 0;
                fragment.showProgressDialog(fragment.getString(R.string.deleting_files));
                // The progress dialog is shown on the UI thread before the worker starts; the
                // confirmation dialog is closed afterwards, if one was passed.
                new Thread(new SelectionActionRunner(fragment, 0)).start();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                DisplayActivity activity = (DisplayActivity) this.host;
                MenuItem menuItem = (MenuItem) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Fails when the stored menu item is null, before the activity gets to handle it.
                Intrinsics.checkNotNullExpressionValue(menuItem, "alertMenuItem");
                activity.onOptionsItemSelected(menuItem);
                return;
            }
            case 2: {
                DisplayActivity activity = (DisplayActivity) this.host;
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
                FirebaseAnalytics analytics = activity.analytics;
                if (analytics != null) {
                    analytics.logEvent("viewer_screen_bot_sheet_shortcut", null);
                }
                FileItem currentFile = activity.fileItem;
                if (currentFile != null) {
                    // With no current file no shortcut is added, but the sheet still closes.
                    ShortcutHelper.addShortcut(currentFile, activity);
                }
                dialog.dismiss();
                return;
            }
            case 3: {
                LanguageSelectionActivity activity = (LanguageSelectionActivity) this.host;
                MenuItem menuItem = (MenuItem) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(menuItem, "alertMenuItem");
                activity.onOptionsItemSelected(menuItem);
                return;
            }
            case 4: {
                // Upload the opened file to Google Drive
                PdfDisplayActivity activity = (PdfDisplayActivity) this.host;
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
                FirebaseAnalytics analytics = activity.analytics;
                if (analytics != null) {
                    analytics.logEvent("viewer_screen_bottom_sheet_drive", null);
                }
                AppPreferences appPreferences = activity.preferenceAdapter;
                File file = null;
                // preferenceAdapter must be set: if it is not, Kotlin's uninitialized-property
                // exception is thrown and the sheet stays open. The throw null line is never
                // reached.
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }
                // The Drive option is marked as used only on the first click; later clicks skip
                // the write.
                if (!appPreferences.isDriveUploadUsed()) {
                    AppPreferences preferences = activity.preferenceAdapter;
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    preferences.setDriveUploadUsed();
                }
                FileItem currentFile = activity.documentItem;
                if (currentFile != null) {
                    // A document with no type or no path sends nothing, but the sheet is still
                    // dismissed below.
                    Number fileType = currentFile.type;
                    if (fileType != null) {
                        int type = fileType.intValue();
                        Intent intent = new Intent("android.intent.action.SEND");
                        FileItem item = activity.documentItem;
                        if (item != null) {
                            String path = item.path;
                            if (path != null) {
                                file = new File(path);
                            }
                        }
                        try {
                            if (file != null && file.exists()) {
                                String mimeType;
                                // Maps the numeric type to a MIME string; for example, 3 gives
                                // application/vnd.ms-excel. Any number other than 1 to 5 leaves
                                // the type null.
                                if (type == 1) {
                                    mimeType = "application/pdf";
                                } else if (type == 2) {
                                    mimeType = "application/msword";
                                } else if (type == 3) {
                                    mimeType = "application/vnd.ms-excel";
                                } else if (type == 4) {
                                    mimeType = "application/vnd.ms-powerpoint";
                                } else if (type == 5) {
                                    mimeType = "text/plain";
                                } else {
                                    mimeType = null;
                                }
                                intent.setType(mimeType);
                                // getUriForFile throws IllegalArgumentException for a file outside
                                // the provider's configured paths; that and any other exception in
                                // this block ends in the toast below.
                                Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.myfileprovider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Restricts the send intent to the Drive app's package, so the
                                // chooser only offers that app's targets.
                                intent.setPackage("com.google.android.apps.docs");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                activity.startActivity(Intent.createChooser(intent, "Share File"));
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.upload_to_drive), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
                // Reached on every path that does not throw, even when no file was sent.
                dialog.dismiss();
                return;
            }
            case 5: {
                PdfDisplayActivity activity = (PdfDisplayActivity) this.host;
                MenuItem menuItem = (MenuItem) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(menuItem, "alertMenuItem");
                activity.onOptionsItemSelected(menuItem);
                return;
            }
            default: {
                // The dialog is closed before the activity finishes, so it is not left attached to
                // a finishing activity.
                AlertDialog dialog = (AlertDialog) this.target;
                Activity activity = (PdfDisplayActivity) this.host;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                activity.finish();
                return;
            }
        }
    }
}

/*
 * Handles clicks for five unrelated dialogs and screens, choosing the behavior with `type` and
 * casting the three stored objects to whatever that branch needs. Case 0 swaps the checked state
 * and tint between two radio buttons. Cases 1 and 3 rename the file on disk behind a document or
 * PDF screen and update the media index. Case 2 acts on a star rating. Any other type only records
 * the name of a PDF still to be produced. The three name-entry branches share one whitespace-trim
 * scan, show a toast for a blank name and close their dialog only on the outcomes noted below.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.ConvertImgActivity;

import app.actions.DialogActionListener;
import app.callbacks.DialogFocusListener;
import app.callbacks.Defaults;
import app.callbacks.MediaScanListener3;
import app.callbacks.RenameSaveThread;
import app.model.FileItem;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Holds everything a branch needs in three untyped slots set at construction and keeps no other
 * state, so one instance can handle repeated clicks.
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Role by type: 0 the radio button to uncheck, 1 the DisplayActivity, 2 the rating bar, 3 the
     * PreviewPdfActivity, any other value the name EditText.
     */
    public final KeyEvent.Callback first;
    /**
     * Role by type: 0 the radio button to check, 1 and 3 the name EditText, 2 the MainActivity,
     * any other value the ConvertImgActivity.
     */
    public final KeyEvent.Callback second;
    /**
     * Role by type: 0 the Activity used to resolve colors, every other branch the AlertDialog that
     * the click may dismiss.
     */
    public final Object third;
    /**
     * Selects the branch of onClick; negative values and values above 3 all take the default
     * branch.
     */
    public final int type;

    /**
     * Nothing checks here that the objects match the type; a mismatch surfaces as a
     * ClassCastException on the first click.
     */
    public ButtonClickListener(KeyEvent.Callback callback, KeyEvent.Callback callback2, Object obj, int type) {
        this.type = type;
        this.first = callback;
        this.second = callback2;
        this.third = obj;
    }

    @Override
    public final void onClick(View view) {
        // Starts at 1, and case 1 or the default branch clear it to 0 when the trimmed name is
        // empty; case 3 tests the trimmed length directly instead.
        int hasText = 1;
        switch (this.type) {
            case 0:
                // Moves the selection from the first button to the second and recolors both tints,
                // with colors resolved through the application context.
                RadioButton radioButton = (RadioButton) this.first;
                RadioButton radioButton2 = (RadioButton) this.second;
                final Activity activity = (Activity) this.third;
                int filesFlag = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                radioButton.setChecked(false);
                radioButton2.setChecked(true);
                radioButton2.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_selected_color)));
                radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                return;
            case 1:
                final DisplayActivity displayActivity = (DisplayActivity) this.first;
                EditText editText = (EditText) this.second;
                AlertDialog renameDialog = (AlertDialog) this.third;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                Intrinsics.checkNotNullParameter(renameDialog, "$dialog");
                FileItem fileItem = displayActivity.fileItem;
                // With no item or no path the file is null, and each later use of it is guarded by
                // a null check.
                File file = fileItem != null && fileItem.path != null ? new File(fileItem.path) : null;
                String text = editText.getText().toString();
                // Trim leading and trailing whitespace before checking for an empty name
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Characters with code 32 or below count as blank. For "  ab " start advances to
                // 2, then end walks back from 4 to 3, so the kept range is "ab". For "   " start
                // passes end and the range is empty. An empty string skips the loop with end at
                // -1.
                while (start <= end) {
                    boolean isSpace = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isSpace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isSpace) {
                        break;
                    } else {
                        end--;
                    }
                }
                // An empty or all-blank entry clears hasText and falls through to the
                // please-enter-text toast, with the dialog left open.
                if (text.subSequence(start, end + 1).toString().length() <= 0) {
                    hasText = 0;
                }
                if (hasText != 0) {
                    File parentFile = file != null ? file.getParentFile() : null;
                    String absolutePath = parentFile != null ? parentFile.getAbsolutePath() : null;
                    String fullPath = file != null ? file.getAbsolutePath() : null;
                    String extension = null;
                    if (fullPath != null) {
                        // The extension is the tail of the file name from its last dot, or empty
                        // if the name has none. The old extension is appended to the typed name.
                        int dotIndex = fullPath.lastIndexOf(".");
                        extension = dotIndex > fullPath.lastIndexOf(File.separator) ? fullPath.substring(dotIndex) : "";
                        Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
                    }
                    // The name is joined as typed, not trimmed, with "/" and the old extension;
                    // for /docs/report.pdf and input memo this gives /docs/memo.pdf.
                    String newPath = absolutePath + "/" + editText.getText() + extension;
                    File renamedFile = new File(newPath);
                    // Keeping the same name skips the rename entirely but still dismisses the
                    // dialog below.
                    if (!Intrinsics.areEqual(file != null ? file.getPath() : null, renamedFile.getPath())) {
                        // An existing target blocks the rename and shows the same-file toast; the
                        // dialog is still dismissed afterwards.
                        if (renamedFile.exists()) {
                            Toast.makeText(displayActivity.getApplicationContext(), displayActivity.getString(R.string.same_file_exists), Toast.LENGTH_SHORT).show();
                        } else if (Intrinsics.areEqual(file != null ? Boolean.valueOf(file.renameTo(renamedFile)) : null, true)) {
                            // After the move, the media store row for the old path is deleted and
                            // a scan broadcast is sent for the new file, so the index drops the
                            // old entry; RenameSaveThread is then started with the new path.
                            displayActivity.getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(renamedFile));
                            displayActivity.getApplicationContext().sendBroadcast(intent);
                            new RenameSaveThread(displayActivity, editText, newPath).start();
                            Toast.makeText(displayActivity.getApplicationContext(), displayActivity.getString(R.string.successfull), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(displayActivity.getApplicationContext(), displayActivity.getString(R.string.oops), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached for every non-blank name, whatever the rename outcome was.
                    renameDialog.dismiss();
                    return;
                }
                Toast.makeText(displayActivity.getApplicationContext(), displayActivity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                final MaterialRatingBar materialRatingBar = (MaterialRatingBar) this.first;
                final MainActivity mainActivity = (MainActivity) this.second;
                AlertDialog ratingDialog = (AlertDialog) this.third;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(ratingDialog, "$dialog");
                // A rating strictly above 3 opens a fixed https listing URL and calls
                // markFeedbackGiven and disableAppOpen on the preference adapter; a rating of
                // exactly 3 or below builds the feedback dialog instead.
                if (materialRatingBar.getRating() > 3.0f) {
                    mainActivity.getPackageName();
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=elvibex.office.reader.documentapp.filemanager")));
                    mainActivity.getPreferenceAdapter().markFeedbackGiven();
                    mainActivity.getPreferenceAdapter().disableAppOpen();
                } else {
                    // Low rating: show the feedback dialog instead
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.dialog_feedback, null);
                    builder.setView(dialogView);
                    RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.parent_feedback_dialog);
                    Button button = (Button) dialogView.findViewById(R.id.but1);
                    Button button2 = (Button) dialogView.findViewById(R.id.but2);
                    final EditText feedbackText = (EditText) dialogView.findViewById(R.id.e1);
                    final AlertDialog feedbackDialog = builder.create();
                    // The window gets a transparent background, and its attributes are read,
                    // changed and written back to set the gravity.
                    Window window = feedbackDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    Window window2 = feedbackDialog.getWindow();
                    WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
                    if (attributes != null) {
                        // The feedback dialog sits at the bottom of the screen.
                        attributes.gravity = Gravity.BOTTOM;
                    }
                    if (window2 != null) {
                        window2.setAttributes(attributes);
                    }
                    // The focus listener is attached before requestFocus so the focus change
                    // reaches it.
                    feedbackText.setOnFocusChangeListener(new DialogFocusListener(0, feedbackDialog));
                    feedbackText.requestFocus();
                    feedbackDialog.show();
                    // The buttons are wired after show; the second one receives the text field,
                    // the activity and the feedback dialog.
                    button.setOnClickListener(new CancelClickListener2(feedbackDialog, 6));
                    button2.setOnClickListener(new DialogActionListener(4, feedbackText, mainActivity, feedbackDialog));
                    feedbackDialog.setOnDismissListener(new EmptyDismissListener());
                }
                // The rating dialog closes in both branches, after the feedback dialog, if any,
                // has been shown.
                ratingDialog.dismiss();
                return;
            case 3:
                final PreviewPdfActivity previewPdfActivity = (PreviewPdfActivity) this.first;
                EditText nameText = (EditText) this.second;
                AlertDialog pdfRenameDialog = (AlertDialog) this.third;
                Intrinsics.checkNotNullParameter(previewPdfActivity, "this$0");
                Intrinsics.checkNotNullParameter(pdfRenameDialog, "$dialog");
                // shownFlag works as a busy guard. It must be non-null, is set to TRUE while the
                // click is handled and reset to FALSE at the end; a click while it is TRUE does
                // nothing.
                Boolean busy = previewPdfActivity.shownFlag;
                Intrinsics.checkNotNull(busy);
                if (!busy.booleanValue()) {
                    previewPdfActivity.shownFlag = Boolean.TRUE;
                    String filePath = previewPdfActivity.filePath;
                    final File sourceFile = filePath != null ? new File(filePath) : null;
                    String text2 = nameText.getText().toString();
                    // Trim leading and trailing whitespace before checking for an empty name
                    int end2 = text2.length() - 1;
                    int start2 = 0;
                    boolean startFound2 = false;
                    while (start2 <= end2) {
                        boolean isSpace2 = Intrinsics.compare(text2.charAt(!startFound2 ? start2 : end2), 32) <= 0;
                        if (!startFound2) {
                            if (!isSpace2) {
                                startFound2 = true;
                            } else {
                                start2++;
                            }
                        } else if (!isSpace2) {
                            break;
                        } else {
                            end2--;
                        }
                    }
                    // The trimmed length is tested directly here; a blank name shows the
                    // please-enter-text toast and leaves the dialog open.
                    if (text2.subSequence(start2, end2 + 1).toString().length() > 0) {
                        String newName = nameText.getText().toString();
                        File parentFile2 = sourceFile != null ? sourceFile.getParentFile() : null;
                        String parentPath = parentFile2 != null ? parentFile2.getAbsolutePath() : null;
                        String fullPath2 = sourceFile != null ? sourceFile.getAbsolutePath() : null;
                        String extension2 = null;
                        if (fullPath2 != null) {
                            // For /storage/a.b/file the last dot lies before the last separator,
                            // so the extension is empty and the new name gets none.
                            int dotIndex2 = fullPath2.lastIndexOf(".");
                            extension2 = dotIndex2 > fullPath2.lastIndexOf(File.separator) ? fullPath2.substring(dotIndex2) : "";
                            Intrinsics.checkNotNullExpressionValue(extension2, "this as java.lang.String).substring(startIndex)");
                        }
                        final String targetPath = parentPath + "/" + newName + extension2;
                        final File targetFile = new File(targetPath);
                        // An existing target shows the same-file toast and leaves the dialog open,
                        // unlike case 1, which dismisses it.
                        if (!targetFile.exists()) {
                            // On success the old media store row is removed, any leftover source
                            // file is deleted, the target is scanned through
                            // MediaScannerConnection, and Defaults is started with the activity,
                            // the field, the new path and the file.
                            if (sourceFile != null ? sourceFile.renameTo(targetFile) : false) {
                                previewPdfActivity.getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{sourceFile != null ? sourceFile.getAbsolutePath() : null});
                                if (sourceFile != null && sourceFile.exists()) {
                                    sourceFile.delete();
                                }
                                MediaScannerConnection.scanFile(previewPdfActivity.getApplicationContext(), new String[]{targetFile.getAbsolutePath()}, null, new MediaScanListener3(0));
                                new Defaults(previewPdfActivity, nameText, targetPath, targetFile).start();
                            } else {
                                Toast.makeText(previewPdfActivity.getApplicationContext(), previewPdfActivity.getString(R.string.oops), Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is dismissed after either rename outcome, success or
                            // oops.
                            pdfRenameDialog.dismiss();
                        } else {
                            Toast.makeText(previewPdfActivity.getApplicationContext(), previewPdfActivity.getString(R.string.same_file_exists), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(previewPdfActivity.getApplicationContext(), previewPdfActivity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    }
                    // Cleared on every normal path out of the guarded block, so the next click is
                    // handled again.
                    previewPdfActivity.shownFlag = Boolean.FALSE;
                    return;
                }
                return;
            default:
                // Names a PDF still to be created rather than renaming anything: only fileName and
                // the title change, and no file on disk is touched.
                final EditText pdfNameText = (EditText) this.first;
                ConvertImgActivity convertImgActivity = (ConvertImgActivity) this.second;
                AlertDialog nameDialog = (AlertDialog) this.third;
                Intrinsics.checkNotNullParameter(convertImgActivity, "this$0");
                Intrinsics.checkNotNullParameter(nameDialog, "$dialog");
                String text3 = pdfNameText.getText().toString();
                // Trim leading and trailing whitespace before checking for an empty name
                int end3 = text3.length() - 1;
                int start3 = 0;
                boolean startFound3 = false;
                while (start3 <= end3) {
                    boolean isSpace3 = Intrinsics.compare(text3.charAt(!startFound3 ? start3 : end3), 32) <= 0;
                    if (!startFound3) {
                        if (!isSpace3) {
                            startFound3 = true;
                        } else {
                            start3++;
                        }
                    } else if (!isSpace3) {
                        break;
                    } else {
                        end3--;
                    }
                }
                if (text3.subSequence(start3, end3 + 1).toString().length() <= 0) {
                    hasText = 0;
                }
                if (hasText != 0) {
                    // The candidate path joins storagePath, the name as typed and ".pdf" with no
                    // separator added here.
                    File pdfFile = new File(convertImgActivity.storagePath + pdfNameText.getText() + ".pdf");
                    String pdfName = pdfNameText.getText() + ".pdf";
                    // Checks run in order: a file already on disk wins, then a name equal to the
                    // current fileName. Only when both pass is the new name stored and the dialog
                    // dismissed. For fileName report.pdf and input report, the disk check runs
                    // first, and the file_already_has toast follows only if no such file exists.
                    if (!pdfFile.exists()) {
                        if (!Intrinsics.areEqual(convertImgActivity.fileName, pdfName)) {
                            convertImgActivity.setTitleText(pdfName);
                            convertImgActivity.fileName = pdfName;
                            Toast.makeText(convertImgActivity.getApplicationContext(), convertImgActivity.getString(R.string.successfull), Toast.LENGTH_SHORT).show();
                            nameDialog.dismiss();
                            return;
                        }
                        Toast.makeText(convertImgActivity.getApplicationContext(), convertImgActivity.getString(R.string.file_already_has), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(convertImgActivity.getApplicationContext(), convertImgActivity.getString(R.string.same_file_exists), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(convertImgActivity.getApplicationContext(), convertImgActivity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

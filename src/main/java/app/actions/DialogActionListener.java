/*
 * Handles view clicks for several screens through one listener class: the kind passed at
 * construction picks the switch case, and target, extra and data are cast to the types that case
 * expects. One case toggles a file row's selection and updates the host screen's menus. Others
 * move the check and tint between two radio buttons, act on a star rating, mail typed feedback, or
 * rename the file shown in one of two PDF screens. Cases keep no state in the listener itself;
 * they read and write fields of the objects they were given, such as the adapter's selected count
 * or the activity's pending flag. A kind paired with objects of the wrong types fails with a
 * ClassCastException when the view is clicked.
 */
package app.actions;

import app.callbacks.MediaScanListener2;
import app.callbacks.MiscHelpers;
import app.callbacks.PdfRenameThread;
import app.callbacks.PdfTextSaveThread;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;
import android.content.pm.PackageManager;

import app.ui.FavouritesFragment;
import app.ui.FilesFragment;
import app.ui.RecentFilesFragment;
import app.ui.LanguageFragment;

import app.fileopen.AppPreferences;

// library case, out of the build: imports used only by the picker and video cases below
/* import com.luck.picture.lib.PictureSelectorActivity; */

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/* import dialogs.PromptDialog; */

import app.model.FileItem;

/* import navigation.ActivityLauncher; */

import kotlin.jvm.internal.Intrinsics;

import ui.holder.DocumentViewHolder;

import java.io.File;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Only kinds 0 to 6 have a case, so a listener built with any other kind does nothing when
 * clicked.
 */
public final class DialogActionListener implements View.OnClickListener {
    /**
     * Chooses the switch case in onClick; it is fixed at construction, so one instance always runs
     * the same case.
     */
    public final int kind;
    /**
     * The meaning of target, extra and data depends on kind: for kind 0 they are the holder, the
     * adapter and the row item; for kinds 5 and 6 they are the activity, the name field and the
     * dialog.
     */
    public final Object target;
    public final Object extra;
    public final Object data;

    public DialogActionListener(int kind, Object target, Object extra, Object data) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int index = this.kind;

        switch (index) {
            // Kind 0 handles a tap on a file row; it either opens the row or, in selection mode,
            // toggles the row's selected state.
            case 0: {
                DocumentViewHolder holder = (DocumentViewHolder) this.target;
                FileListAdapter adapter = (FileListAdapter) this.extra;
                FileItem item = (FileItem) this.data;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$fileObject");
                // A position of -1 means the holder is no longer bound to an adapter item, so the
                // tap is dropped without any change.
                if (holder.getAbsoluteAdapterPosition() != -1) {
                    // Outside selection mode, the tap goes only to the adapter's selection
                    // listener with the row position, and no flag or count changes.
                    if (!adapter.isSelectionMode) {
                        adapter.selectionListener.onItemClick(holder.getAdapterPosition());
                        break;
                    }
                    // The count is adjusted from the old flag before the flag flips. For example,
                    // with 2 rows selected, tapping one of them lowers the count to 1 and clears
                    // its flag.
                    if (Intrinsics.areEqual(item.selected, Boolean.TRUE)) {
                        adapter.selectedCount--;
                    } else {
                        adapter.selectedCount++;
                    }
                    item.selected = !item.selected;
                    // The row redraw and the title update run after both the count and the flag
                    // have changed, so they see the new state.
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                    adapter.updateToolbarTitle();
                    // update the host's menus for none, all or some items selected
                    if (adapter.selectedCount == 0) {
                        // The three instanceof checks are independent. A fragment that matches
                        // none of them gets no menu update, and the FilesFragment branch expects
                        // its activity to be a FilesActivity.
                        if (adapter.fragment instanceof FilesFragment) {
                            FilesActivity activity = (FilesActivity) adapter.fragment.getActivity();
                            if (activity != null) {
                                activity.showSelectAllMenuItems();
                            }
                        }
                        if (adapter.fragment instanceof RecentFilesFragment) {
                            ((RecentFilesFragment) adapter.fragment).hideMenuItemsSelectMode();
                        }
                        if (adapter.fragment instanceof FavouritesFragment) {
                            ((FavouritesFragment) adapter.fragment).setCheckAllButtonsOptionsMenu();
                        }
                    } else if (adapter.selectedCount == (adapter.filteredFiles != null ? adapter.filteredFiles : adapter.files).size()) {
                        if (adapter.fragment instanceof FilesFragment) {
                            FilesActivity activity2 = (FilesActivity) adapter.fragment.getActivity();
                            if (activity2 != null) {
                                activity2.toggleSelectionMenuItems();
                            }
                        }
                        if (adapter.fragment instanceof RecentFilesFragment) {
                            ((RecentFilesFragment) adapter.fragment).toggleSelectAll();
                        }
                        if (adapter.fragment instanceof FavouritesFragment) {
                            ((FavouritesFragment) adapter.fragment).toggleSelectClearButtons();
                        }
                    } else {
                        // Reached when some rows are selected but not all of them.
                        if (adapter.fragment instanceof FilesFragment) {
                            FilesActivity activity3 = (FilesActivity) adapter.fragment.getActivity();
                            if (activity3 != null) {
                                activity3.showSelectionMenuItems();
                            }
                        }
                        if (adapter.fragment instanceof RecentFilesFragment) {
                            ((RecentFilesFragment) adapter.fragment).showSelectionMenu();
                        }
                        if (adapter.fragment instanceof FavouritesFragment) {
                            ((FavouritesFragment) adapter.fragment).setCheckButtonsOptionsMenu();
                        }
                    }
                    // The row's third icon shows the new state: a red check circle when selected,
                    // an outline circle when not.
                    if (item.selected) {
                        holder.icon3.setImageResource(R.drawable.ic_check_circle_red);
                        break;
                    } else {
                        holder.icon3.setImageResource(R.drawable.ic_circle_outline);
                        break;
                    }
                }
                // Reached only when the holder had no position.
                break;
            }
            // Kind 1 moves the choice between two radio buttons. It unchecks the previous button,
            // checks the new one, and gives each its unselected or selected tint, with colours
            // resolved through the activity's application context.
            case 1: {
                RadioButton previousButton = (RadioButton) this.target;
                RadioButton selectedButton = (RadioButton) this.extra;
                Activity activity = (Activity) this.data;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                previousButton.setChecked(false);
                selectedButton.setChecked(true);
                previousButton.setButtonTintList(ColorStateList.valueOf
                        (ContextCompat.getColor(activity.getApplicationContext(),
                                R.color.bottom_bar_unselected_color) ));
                selectedButton.setButtonTintList(ColorStateList.valueOf
                        (ContextCompat.getColor(activity.getApplicationContext(),
                                R.color.bottom_bar_selected_color) ));
                break;
            }
            // Kind 2 acts on a star rating: anything above 3 (such as 3.5) opens the app's store
            // listing through a VIEW intent, while 3 or below opens the fragment's feedback dialog
            // instead.
            case 2: {
                MaterialRatingBar ratingBar = (MaterialRatingBar) this.target;
                LanguageFragment settingsFragment = (LanguageFragment) this.extra;
                AlertDialog dialog = (AlertDialog) this.data;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (ratingBar.getRating() > 3.0f) {
                    settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=elvibex.office.reader.documentapp.filemanager")));
                    // Each preference call is skipped if the fragment's preferences field is null,
                    // so the store page can open without feedback being recorded.
                    AppPreferences appPreferences = settingsFragment.preferences;
                    if (appPreferences != null) {
                        appPreferences.markFeedbackGiven();
                    }
                    AppPreferences appPreferences2 = settingsFragment.preferences;
                    if (appPreferences2 != null) {
                        appPreferences2.disableAppOpen();
                    }
                } else {
                    settingsFragment.showFeedbackDialog();
                }
                // The dialog may be null here, so it is dismissed only when present; both branches
                // end the case.
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                } else {
                    break;
                }
            }
            // Kind 3 does the same button swap as kind 1, but for FilesActivity. The two tints go
            // to different buttons, so the order of the two tint calls does not matter.
            case 3: {
                RadioButton previousButton = (RadioButton) this.target;
                RadioButton selectedButton = (RadioButton) this.extra;
                FilesActivity filesActivity = (FilesActivity) this.data;
                Intrinsics.checkNotNullParameter(filesActivity, "this$0");
                previousButton.setChecked(false);
                selectedButton.setChecked(true);
                selectedButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(filesActivity.getApplicationContext(), R.color.bottom_bar_selected_color) ));
                previousButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(filesActivity.getApplicationContext(), R.color.bottom_bar_unselected_color) ));
                break;
            }

            // Kind 4 sends the feedback typed in a dialog by mail, but only if the text is not
            // blank after trimming.
            case 4: {
                EditText editText = (EditText) this.target;
                MainActivity mainActivity = (MainActivity) this.extra;
                AlertDialog dialog = (AlertDialog) this.data;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String input = editText.getText().toString();
                // trim whitespace from both ends
                int end = input.length() - 1;
                boolean startFound = false;
                int start = 0;
                while (start <= end) {
                    // The index switches from start to end once the first non-blank character is
                    // found, so a single loop trims both sides.
                    boolean isWhitespace = Intrinsics.compare(input.charAt(!startFound ? start : end), 32) <= 0;

                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        end--;
                    }
                }
                // All-blank input such as "   " leaves start past end, so the substring is empty.
                // In that case a toast is shown and the dialog stays open.
                if (input.subSequence(start, end + 1).toString().length() > 0) {
                    try {
                        // ACTION_SENDTO with "mailto:" data limits the handlers to mail apps. The
                        // subject carries the field's text as typed, not the trimmed version.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, editText.getText().toString());
                        mainActivity.startActivity(intent);
                        // Feedback is marked as given only after startActivity returns. If no app
                        // can take the intent, the exception is printed, nothing is marked, and
                        // the dialog is still dismissed.
                        mainActivity.getPreferenceAdapter().markFeedbackGiven();
                        mainActivity.getPreferenceAdapter().disableAppOpen();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    dialog.dismiss();
                    break;
                } else {
                    Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.please_enter), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // Kind 5 renames the file behind PdfDisplayActivity's current item to the typed name,
            // keeping the old extension.
            case 5: {
                PdfDisplayActivity pdfDisplayActivity = (PdfDisplayActivity) this.target;
                EditText nameInput = (EditText) this.extra;
                AlertDialog dialog = (AlertDialog) this.data;
                FileItem documentItem = pdfDisplayActivity.documentItem;
                // file is null when the activity has no item or the item has no path.
                File file = documentItem != null && documentItem.path != null ? new File(documentItem.path) : null;
                Intrinsics.checkNotNullParameter(pdfDisplayActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String input = nameInput.getText().toString();
                // trim whitespace from both ends
                int end = input.length() - 1;
                boolean startFound = false;
                int start = 0;
                while (start <= end) {
                    boolean isWhitespace = Intrinsics.compare(input.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        end--;
                    }
                }
                // Blank input is handled as in kind 4: it shows a toast and leaves the dialog
                // open.
                if (!(input.subSequence(start, end + 1).toString().length() == 0)) {
                    File parentFile = file != null ? file.getParentFile() : null;
                    String parentPath = parentFile != null ? parentFile.getAbsolutePath() : null;
                    String filePath = file != null ? file.getAbsolutePath() : null;
                    // The extension keeps its dot and is taken from the old file name, or is empty
                    // if the name has none, so the typed name gets the old extension. For
                    // "/d/a.pdf" and "b" the new path is "/d/b.pdf".
                    int dotIndex = filePath != null ? filePath.lastIndexOf(".") : -1;
                    String extension = filePath != null ? (dotIndex > filePath.lastIndexOf(File.separator) ? filePath.substring(dotIndex) : "") : null;
                    String newPath = parentPath + "/" + nameInput.getText() + extension;
                    File renamedFile = new File(newPath);
                    // When the new path equals the old one, there is nothing to rename, so no
                    // toast is shown and the dialog is just dismissed.
                    if (!Intrinsics.areEqual(file != null ? file.getPath() : null, renamedFile.getPath())) {
                        // An existing file at the target path is never overwritten; the user gets
                        // a toast and the dialog is still dismissed below.
                        if (renamedFile.exists()) {
                            Toast.makeText(pdfDisplayActivity.getApplicationContext(), pdfDisplayActivity.getString(R.string.same_file_exists), Toast.LENGTH_SHORT).show();
                        } else if (Intrinsics.areEqual(file != null ? Boolean.valueOf(file.renameTo(renamedFile)) : null, Boolean.TRUE)) {
                            // After a rename, the media store row matching the old path is deleted
                            // and a scan broadcast is sent for the new file, so the old path is no
                            // longer listed and the new one is indexed. The save thread then gets
                            // the new path.
                            pdfDisplayActivity.getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scanIntent.setData(Uri.fromFile(renamedFile));
                            pdfDisplayActivity.getApplicationContext().sendBroadcast(scanIntent);
                            new PdfTextSaveThread(pdfDisplayActivity, nameInput, newPath).start();
                            Toast.makeText(pdfDisplayActivity.getApplicationContext(), pdfDisplayActivity.getString(R.string.successfull), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(pdfDisplayActivity.getApplicationContext(), pdfDisplayActivity.getString(R.string.oops), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Every outcome with non-blank input reaches this line, including the
                    // same-path and file-exists outcomes.
                    dialog.dismiss();
                    break;
                } else {
                    Toast.makeText(pdfDisplayActivity.getApplicationContext(), pdfDisplayActivity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // Kind 6 renames the file at PdfOpenActivity's filePath. Unlike kind 5, an existing
            // target keeps the dialog open.
            case 6: {
                PdfOpenActivity pdfOpenActivity = (PdfOpenActivity) this.target;
                EditText nameInput = (EditText) this.extra;
                AlertDialog dialog = (AlertDialog) this.data;
                Intrinsics.checkNotNullParameter(pdfOpenActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // guards against running the rename twice at once
                if (!pdfOpenActivity.pendingFlag.booleanValue()) {
                    pdfOpenActivity.pendingFlag = true;
                    File file = pdfOpenActivity.filePath != null ? new File(pdfOpenActivity.filePath) : null;
                    String input = nameInput.getText().toString();
                    // trim whitespace from both ends
                    int end = input.length() - 1;
                    boolean startFound = false;
                    int start = 0;
                    while (start <= end) {
                        boolean isWhitespace = Intrinsics.compare(input.charAt(!startFound ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    if ((input.subSequence(start, end + 1).toString().length() > 0)) {
                        String newName = nameInput.getText().toString();
                        File parentFile = file != null ? file.getParentFile() : null;
                        String parentPath = parentFile != null ? parentFile.getAbsolutePath() : null;
                        String filePath = file != null ? file.getAbsolutePath() : null;
                        // The extension starts at the last dot of the full path and includes that
                        // dot; for "/d/a.pdf" it is ".pdf".
                        String extension = filePath != null ? filePath.substring(filePath.lastIndexOf(".")) : null;
                        String newPath = parentPath + "/" + newName + extension;
                        File renamedFile = new File(newPath);
                        // If a file already exists at the target path, a toast is shown and the
                        // dialog stays open so the user can type another name.
                        if (!renamedFile.exists()) {
                            boolean renamed = file != null && file.renameTo(renamedFile);
                            if (renamed) {
                                // After a successful rename, the media store row for the old path
                                // is deleted and any file still at the old path is removed. The
                                // new path is then scanned through MediaScannerConnection with
                                // MediaScanListener2 as callback.
                                pdfOpenActivity.getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file != null ? file.getAbsolutePath() : null});
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                MediaScannerConnection.scanFile(pdfOpenActivity.getApplicationContext(), new String[]{renamedFile.getAbsolutePath()}, null, new MediaScanListener2());
                                // The thread receives both the new path and the renamed File.
                                new PdfRenameThread(pdfOpenActivity, nameInput, newPath, renamedFile).start();
                            } else {
                                Toast.makeText(pdfOpenActivity.getApplicationContext(), pdfOpenActivity.getString(R.string.oops), Toast.LENGTH_SHORT).show();
                            }
                            // The dialog closes after any rename attempt, successful or not, but
                            // not when the target already exists.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(pdfOpenActivity.getApplicationContext(), pdfOpenActivity.getString(R.string.same_file_exists), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(pdfOpenActivity.getApplicationContext(), pdfOpenActivity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    }
                    // Clearing the flag here lets the next tap try again, whatever the outcome of
                    // this one.
                    pdfOpenActivity.pendingFlag = false;
                    break;
                } else {
                    break;
                }
            }
            // library case, out of the build: PictureSelector's permission prompt (library activity and dialog)
            /* case 7: {
                PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
                PromptDialog dialog = (PromptDialog) this.extra;
                String[] allPermissions = (String[]) this.data;
                // The dialog is only dismissed while the activity is alive.
                if (!pictureSelectorActivity.isFinishing()) {
                    dialog.dismiss();
                }
                Context applicationContext = pictureSelectorActivity.getApplicationContext();
                // From API 30 a camera request opens the app details page and any other request
                // opens the all-files access page; if that throws, the general all-files settings
                // page is opened.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        if (allPermissions[0].equals("android.permission.CAMERA")) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + applicationContext.getPackageName()));
                            // The page is only started if some activity handles it.
                            if (pictureSelectorActivity.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                // A new task is needed because the start comes from the
                                // application context.
                                applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else {
                            pictureSelectorActivity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + applicationContext.getPackageName())));
                        }
                    } catch (Exception exception) {
                        pictureSelectorActivity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                    }
                } else {
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settingsIntent.setData(Uri.parse(MiscHelpers.newStringBuilder("package:").append(applicationContext.getPackageName()).toString()));
                    if (pictureSelectorActivity.getApplicationContext().getPackageManager().queryIntentActivities(settingsIntent, 65536).size() > 0) {
                        applicationContext.startActivity(settingsIntent.addFlags(268435456));
                    }
                }
                // X is set once the settings screen has been requested, whatever the branch.
                pictureSelectorActivity.X = true;
                return;
            } */

            // library case, out of the build: PictureSelector's video preview launcher
            /* default: {
                String videoPath = (String) this.extra;
                ViewGroup viewGroup = (ViewGroup) this.data;
                // previewIntent is filled but not passed on; the player gets only the bundle.
                Intent previewIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isExternalPreviewVideo", true);
                bundle.putString("videoPath", videoPath);
                previewIntent.putExtras(bundle);
                ActivityLauncher.startVideoPlay(viewGroup.getContext(), bundle);
            } */
        }
    }
}

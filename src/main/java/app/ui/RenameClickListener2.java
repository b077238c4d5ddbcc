/*
 * Click handler for a rename dialog that renames the file behind one list row in one of three
 * hosts chosen by kind: 0 for FavouritesFragment, 1 for FilesFragment, and any other value for
 * RecentFilesFragment. Each branch looks up the row's path and trims the typed name only to reject
 * blank input. It then builds the new path from the same folder, the typed name and the old
 * extension. An unchanged path just closes the dialog. Otherwise the file is renamed, its old
 * MediaStore row is deleted, a media scan is requested, and a per-host thread is started before a
 * result toast.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class RenameClickListener2 implements View.OnClickListener {
    /**
     * 0, 1 or any other value; decides which fragment type host is cast to in onClick.
     */
    public final int kind;
    /**
     * Must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Fragment host;
    /**
     * Index into the adapter's filteredFiles when that list exists, otherwise into its full files
     * list.
     */
    public final int position;
    /**
     * Supplies the new base name; the old file's extension is appended to whatever is typed here.
     */
    public final EditText nameInput;
    /**
     * May be null. It is dismissed here only when the name is unchanged; after a successful rename
     * it is handed to the started thread, and after a failure it stays open.
     */
    public final AlertDialog dialog;

    public RenameClickListener2(Fragment fragment, int i, EditText editText, AlertDialog alertDialog, int i2) {
        this.kind = i2;
        this.host = fragment;
        this.position = i;
        this.nameInput = editText;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentResolver contentResolver;
        int successMsg;
        String pathString;
        ArrayList<FileItem> currentList;
        switch (kind) {
            case 0: {
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.host;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");

                // A non-null filteredFiles means the row index refers to the filtered list, so the
                // path must be read from there.
                FileListAdapter fileListAdapter = favouritesFragment.adapter;
                if ((fileListAdapter == null ? null : fileListAdapter.filteredFiles) != null) {
                    FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                    currentList = fileListAdapter2 == null ? null : fileListAdapter2.filteredFiles;
                    Intrinsics.checkNotNull(currentList);
                    pathString = currentList.get(position).path;
                } else {
                    FileListAdapter fileListAdapter3 = favouritesFragment.adapter;
                    ArrayList<FileItem> files = fileListAdapter3 == null ? null : fileListAdapter3.files;
                    Intrinsics.checkNotNull(files);
                    pathString = files.get(position).path;
                }
                File fromPath = new File(pathString);
                String textContent = nameInput.getText().toString();
                int len = textContent.length();
                int i4 = 0;
                int endVal = len - 1;
                // The loop scans from the front until it finds a character above code 32, then
                // scans from the back. Every char at or below 32, such as space, tab, newline and
                // other control characters, counts as whitespace. Example: "  ab " ends with i4 =
                // 2 and endVal = 3.
                boolean textSign = false;
                // Trim whitespace from both ends
                while (i4 <= endVal) {
                    int current5;
                    if (!textSign) {
                        current5 = i4;
                    } else {
                        current5 = endVal;
                    }
                    char actChar = textContent.charAt(current5);
                    int code = 32;
                    boolean condit = Intrinsics.compare((int) actChar, code) <= 0;
                    if (!textSign) {
                        if (!condit) {
                            textSign = true;
                        } else {
                            i4++;
                        }
                    } else if (!condit) {
                        break;
                    } else {
                        endVal--;
                    }
                }

                // Blank or all-whitespace input is rejected with a toast and the dialog stays
                // open; the trimmed text is used for this test only, while the new path below is
                // built from the untrimmed input.
                boolean mainStatus = textContent.subSequence(i4, endVal + 1).toString().length() <= 0;

                if (mainStatus) {
                    Context emptyCtx = favouritesFragment.getActivity();
                    Toast toast = Toast.makeText(emptyCtx == null ? null : emptyCtx.getApplicationContext(), favouritesFragment.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                File parentDir = fromPath.getParentFile();
                String parentPath = parentDir == null ? null : parentDir.getAbsolutePath();
                String ext = fromPath.getName();
                Intrinsics.checkNotNullExpressionValue(ext, "ext");
                // Finds the last '.' in the file name and keeps everything from there as the
                // extension; a name without a dot keeps none. Example: /sdc/a/report.pdf keeps
                // ".pdf", so typing "x" gives /sdc/a/x.pdf.
                int dotPos = ext.lastIndexOf(".");
                String subStr = dotPos < 0 ? "" : ext.substring(dotPos);
                Intrinsics.checkNotNullExpressionValue(subStr, "this as java.lang.String).substring(startIndex)");
                String str = parentPath + "/" + nameInput.getText() + subStr;
                File toPath = new File(str);
                // Comparing paths catches a retyped identical name; in that case nothing is
                // renamed, no toast is shown, and only the dialog is closed.
                if (!Intrinsics.areEqual(fromPath.getPath(), toPath.getPath())) {
                    Context msgCtx;
                    // exists() is checked first, so an existing file at the new path leads to the
                    // oops toast without a rename attempt, just as a failed renameTo does.
                    if (!toPath.exists() && fromPath.renameTo(toPath)) {
                        Context context = favouritesFragment.getActivity();
                        Context appCtx = context == null ? null : context.getApplicationContext();

                        if (appCtx == null) contentResolver = null;
                        else contentResolver = appCtx.getContentResolver();
                        // Removes the MediaStore row whose _data column holds the old absolute
                        // path, so the media index no longer lists the old location; this is
                        // skipped when no context is attached.
                        if (contentResolver != null) {
                            Uri externalBundle = MediaStore.Files.getContentUri("external");
                            String filePath = fromPath.getAbsolutePath();
                            contentResolver.delete(externalBundle, "_data=?", new String[]{filePath});
                        }

                        // Asks the media scanner to index the renamed file at its new path.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri uri = Uri.fromFile(toPath);
                        intent.setData(uri);

                        Context context2 = favouritesFragment.getActivity();
                        if (context2 != null) {
                            Context appCtx2 = context2.getApplicationContext();
                            if (appCtx2 != null) {
                                appCtx2.sendBroadcast(intent);
                            }
                        }

                        // Receives the new full path and the dialog, and is started only after the
                        // rename has succeeded.
                        RenameThread pathThread = new RenameThread(favouritesFragment, position, nameInput, str, dialog);
                        pathThread.start();

                        msgCtx = favouritesFragment.getContext();
                        successMsg = R.string.successfull;
                    } else {
                        msgCtx = favouritesFragment.getContext();
                        successMsg = R.string.oops;
                    }

                    // Success and failure toasts use the fragment's context, while the blank-input
                    // toast uses the application context.
                    Toast toast2 = Toast.makeText(msgCtx, favouritesFragment.getString(successMsg), Toast.LENGTH_SHORT);
                    toast2.show();
                    return;
                } else if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                // Same steps as kind 0, but for a FilesFragment, with ItemTextUpdater as the
                // follow-up thread.
                FilesFragment filesFragment = (FilesFragment) this.host;
                int selValue = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");

                FileListAdapter fileListAdapter2 = filesFragment.adapter;
                if ((fileListAdapter2 == null ? null : fileListAdapter2.filteredFiles) != null) {
                    FileListAdapter fileListAdapter3 = filesFragment.adapter;
                    ArrayList<FileItem> filtered2 = fileListAdapter3 == null ? null : fileListAdapter3.filteredFiles;
                    Intrinsics.checkNotNull(filtered2);
                    pathString = filtered2.get(position).path;
                } else {
                    FileListAdapter fileListAdapter4 = filesFragment.adapter;
                    ArrayList<FileItem> files2 = fileListAdapter4 == null ? null : fileListAdapter4.files;
                    Intrinsics.checkNotNull(files2);
                    pathString = files2.get(position).path;
                }

                File fromPath = new File(pathString);
                String textContent2 = nameInput.getText().toString();
                int len2 = textContent2.length();
                int i6 = 0;
                int endVal2 = len2 - 1;
                boolean textSign2 = false;
                // Trim whitespace from both ends
                while (i6 <= endVal2) {
                    int current2;
                    if (!textSign2) {
                        current2 = i6;
                    } else {
                        current2 = endVal2;
                    }
                    char ch2 = textContent2.charAt(current2);
                    int code2 = 32;
                    boolean condit2 = Intrinsics.compare((int) ch2, code2) <= 0;
                    if (!textSign2) {
                        if (!condit2) {
                            textSign2 = true;
                        } else {
                            i6++;
                        }
                    } else if (!condit2) {
                        break;
                    } else {
                        endVal2--;
                    }
                }

                boolean mainStatus = textContent2.subSequence(i6, endVal2 + 1).toString().length() <= 0;

                if (mainStatus) {
                    Context emptyCtx = filesFragment.getActivity();
                    Toast toast4 = Toast.makeText(emptyCtx == null ? null : emptyCtx.getApplicationContext(), filesFragment.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT);
                    toast4.show();
                    return;
                }
                File parentDir2 = fromPath.getParentFile();
                String parentPath2 = parentDir2 == null ? null : parentDir2.getAbsolutePath();
                String ext = fromPath.getName();
                Intrinsics.checkNotNullExpressionValue(ext, "ext");
                // Only the part from the last dot on is kept: "archive.tar.gz" renamed to "x"
                // becomes "x.gz", and a name with no dot such as "notes" becomes plain "x".
                int dotPos2 = ext.lastIndexOf(".");
                String subStr2 = dotPos2 < 0 ? "" : ext.substring(dotPos2);
                Intrinsics.checkNotNullExpressionValue(subStr2, "this as java.lang.String).substring(startIndex)");
                String str = parentPath2 + "/" + nameInput.getText() + subStr2;
                File toPath2 = new File(str);
                // Here the unchanged-path test comes first, but the outcome matches the other
                // branches: close the dialog if there is one and stop.
                if (Intrinsics.areEqual(fromPath.getPath(), toPath2.getPath())) {
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    } else {
                        return;
                    }
                } else {
                    Context msgCtx;
                    // An existing target or a failed renameTo gives the oops toast and leaves the
                    // dialog open.
                    if (!toPath2.exists() && fromPath.renameTo(toPath2)) {
                        Context context3 = filesFragment.getActivity();
                        Context appCtx3 = context3 == null ? null : context3.getApplicationContext();

                        if (appCtx3 == null) contentResolver = null;
                        else contentResolver = appCtx3.getContentResolver();
                        if (contentResolver != null) {
                            Uri extBundle = MediaStore.Files.getContentUri("external");
                            String filePath2 = fromPath.getAbsolutePath();
                            contentResolver.delete(extBundle, "_data=?", new String[]{filePath2});
                        }

                        Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri file2 = Uri.fromFile(toPath2);
                        intent2.setData(file2);

                        Context context4 = filesFragment.getActivity();
                        if (context4 != null) {
                            Context appCtx4 = context4.getApplicationContext();
                            if (appCtx4 != null) {
                                appCtx4.sendBroadcast(intent2);
                            }
                        }

                        // Reached only after a successful rename, after the MediaStore delete and
                        // the scan broadcast.
                        ItemTextUpdater pathThread2 = new ItemTextUpdater(filesFragment, position, nameInput, str, dialog);
                        pathThread2.start();

                        msgCtx = filesFragment.getContext();
                        successMsg = R.string.successfull;
                    } else {
                        msgCtx = filesFragment.getContext();
                        successMsg = R.string.oops;
                    }

                    Toast toast6 = Toast.makeText(msgCtx, filesFragment.getString(successMsg), Toast.LENGTH_SHORT);
                    toast6.show();
                    return;
                }
            }
            default: {
                // Any kind other than 0 or 1 lands here, so host must be a RecentFilesFragment;
                // RenameItemThread is the follow-up thread.
                RecentFilesFragment recentFragment = (RecentFilesFragment) this.host;
                Intrinsics.checkNotNullParameter(recentFragment, "this$0");

                FileListAdapter fileListAdapter5 = recentFragment.adapter;
                if ((fileListAdapter5 == null ? null : fileListAdapter5.filteredFiles) != null) {
                    FileListAdapter fileListAdapter6 = recentFragment.adapter;
                    ArrayList<FileItem> filtered3 = fileListAdapter6 == null ? null : fileListAdapter6.filteredFiles;
                    Intrinsics.checkNotNull(filtered3);
                    pathString = filtered3.get(position).path;
                } else {
                    FileListAdapter fileListAdapter7 = recentFragment.adapter;
                    ArrayList<FileItem> files3 = fileListAdapter7 == null ? null : fileListAdapter7.files;
                    Intrinsics.checkNotNull(files3);
                    pathString = files3.get(position).path;
                }

                File fromPath = new File(pathString);
                String textContent3 = nameInput.getText().toString();
                int len3 = textContent3.length();
                int i7 = 0;
                // Example: "\tfile\n" ends with i7 = 1 and endVal4 = 4, so "file" is what gets
                // tested for emptiness.
                int endVal4 = len3 - 1;
                boolean textSign3 = false;
                // Trim whitespace from both ends
                while (i7 <= endVal4) {
                    int current3;
                    if (!textSign3) {
                        current3 = i7;
                    } else {
                        current3 = endVal4;
                    }
                    char ch3 = textContent3.charAt(current3);
                    int code3 = 32;
                    boolean condit3 = Intrinsics.compare((int) ch3, code3) <= 0;
                    if (!textSign3) {
                        if (!condit3) {
                            textSign3 = true;
                        } else {
                            i7++;
                        }
                    } else if (!condit3) {
                        break;
                    } else {
                        endVal4--;
                    }
                }

                // Input of only spaces, for example "   ", pushes i7 to 3, past endVal4 = 2, which
                // gives an empty string and the please-enter-text toast.
                boolean mainStatus = textContent3.subSequence(i7, endVal4 + 1).toString().length() <= 0;

                if (mainStatus) {
                    Context emptyCtx = recentFragment.getActivity();
                    Toast toast8 = Toast.makeText(emptyCtx == null ? null : emptyCtx.getApplicationContext(), recentFragment.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT);
                    toast8.show();
                    return;
                }
                File parentDir3 = fromPath.getParentFile();
                String parentPath3 = parentDir3 == null ? null : parentDir3.getAbsolutePath();
                String ext = fromPath.getName();
                Intrinsics.checkNotNullExpressionValue(ext, "ext");
                int dotPos3 = ext.lastIndexOf(".");
                String subStr3 = dotPos3 < 0 ? "" : ext.substring(dotPos3);
                Intrinsics.checkNotNullExpressionValue(subStr3, "this as java.lang.String).substring(startIndex)");
                String str = parentPath3 + "/" + nameInput.getText() + subStr3;
                File toPath3 = new File(str);
                // An unchanged path only closes the dialog if there is one.
                if (!Intrinsics.areEqual(fromPath.getPath(), toPath3.getPath())) {
                    Context msgCtx;
                    if (!toPath3.exists() && fromPath.renameTo(toPath3)) {
                        Context context5 = recentFragment.getActivity();
                        Context appCtx5 = context5 == null ? null : context5.getApplicationContext();

                        if (appCtx5 == null) contentResolver = null;
                        else contentResolver = appCtx5.getContentResolver();
                        if (contentResolver != null) {
                            Uri extBundle2 = MediaStore.Files.getContentUri("external");
                            String filePath3 = fromPath.getAbsolutePath();
                            contentResolver.delete(extBundle2, "_data=?", new String[]{filePath3});
                        }

                        Intent intent3 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri file3 = Uri.fromFile(toPath3);
                        intent3.setData(file3);

                        Context context6 = recentFragment.getActivity();
                        if (context6 != null) {
                            Context appCtx6 = context6.getApplicationContext();
                            if (appCtx6 != null) {
                                appCtx6.sendBroadcast(intent3);
                            }
                        }

                        // Started only after the rename succeeded, with the new full path and the
                        // dialog.
                        RenameItemThread pathThread3 = new RenameItemThread(recentFragment, position, nameInput, str, dialog);
                        pathThread3.start();

                        msgCtx = recentFragment.getContext();
                        successMsg = R.string.successfull;
                    } else {
                        msgCtx = recentFragment.getContext();
                        successMsg = R.string.oops;
                    }

                    Toast toast9 = Toast.makeText(msgCtx, recentFragment.getString(successMsg), Toast.LENGTH_SHORT);
                    toast9.show();
                    return;
                } else if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}

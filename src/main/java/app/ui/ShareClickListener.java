/*
 * Handles the share entry in a file's bottom sheet for three list screens, chosen by the action
 * code. Each branch takes the file at the given position from the adapter's filtered list if that
 * list exists, otherwise from a full list. It turns the file into a content URI through
 * FileProvider and starts a chooser for an ACTION_SEND intent whose MIME type comes from the
 * file-type code. The favourites and files branches log an analytics event, mark the Drive upload
 * as used the first time, and restrict the send to the Drive app. The recent-files branch offers
 * any app, adds a subject and text, and records the share in preferences.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.fileopen.AppPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {

    public final int action;            // 0 = FavouritesFragment, 1 = FilesFragment, otherwise RecentFilesFragment
    public final androidx.fragment.app.Fragment host;         // the fragment instance (cast according to action)
    /**
     * Codes 1 to 5 map to the MIME strings listed in each branch; any other value sends the intent
     * with no type.
     */
    public final int fileType;
    /**
     * Indexes the filtered list when it is non-null, otherwise the full list, so it must come from
     * the list the user is looking at.
     */
    public final int position;
    /**
     * Dismissed at the end of every branch once the send attempt is over.
     */
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ShareClickListener(androidx.fragment.app.Fragment host,
                              int fileType,
                              int position,
                              com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                              int action) {
        this.host = host;
        this.fileType = fileType;
        this.position = position;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // FavouritesFragment behavior
                FavouritesFragment fragment = (FavouritesFragment) host;
                int type = fileType;
                int pos = position;
                com.google.android.material.bottomsheet.BottomSheetDialog localDialog = dialog;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FirebaseAnalytics firebaseAnalytics = fragment.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("fav_screen_bottom_sheet_drive", null);
                }

                // If appPreferences is null, checkNotNull throws before any intent is built, so
                // this branch needs preferences in place.
                Boolean drivePressedBool = fragment.appPreferences != null ? fragment.appPreferences.isDriveUploadUsed() : null;
                Intrinsics.checkNotNull(drivePressedBool);
                // The used flag is written only on the first press; later presses just read it.
                if (!drivePressedBool) {
                    AppPreferences appPreferences = fragment.appPreferences;
                    if (appPreferences != null) {
                        appPreferences.setDriveUploadUsed();
                    }
                }

                Intent intent = new Intent("android.intent.action.SEND");
                File file;
                // A non-null filtered list is used even if it is empty or shorter than the full
                // list. A position out of its range throws here, outside the try, and the sheet
                // stays open.
                if (fragment.adapter.filteredFiles != null) {
                    file = new File(fragment.adapter.filteredFiles.get(pos).path);
                } else {
                    file = new File(fragment.adapter.files.get(pos).path);
                }
                try {
                    // If the file is missing, the send is skipped without a toast and the sheet
                    // still closes.
                    if (file.exists()) {
                        String mimeType;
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
                        Uri uri = null;
                        // Without an activity there is no context for the URI, so uri stays null
                        // and the intent carries a null stream extra.
                        if (fragment.getActivity() != null) {
                            uri = FileProvider.getUriForFile(fragment.getActivity(), "com.myfileprovider", file);
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Ties the send to the Drive app's package; any exception in this block
                        // shows the upload_to_drive message as a toast.
                        intent.setPackage("com.google.android.apps.docs");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        fragment.startActivity(Intent.createChooser(intent, "Share File"));
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.upload_to_drive), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                localDialog.dismiss();
                break;
            }

            case 1: {
                // FilesFragment behavior
                FilesFragment fragment = (FilesFragment) host;
                int type = fileType;
                int position = this.position;
                com.google.android.material.bottomsheet.BottomSheetDialog localDialog = dialog;
                int NO_FILTER = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FirebaseAnalytics firebaseAnalytics = fragment.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("files_screen_bottom_sheet_drive", null);
                }

                // Same first-use marking as the favourites branch, but read from prefs; a null
                // prefs throws here.
                Boolean drivePressedBool = fragment.prefs != null ? fragment.prefs.isDriveUploadUsed() : null;
                Intrinsics.checkNotNull(drivePressedBool);
                if (!drivePressedBool) {
                    AppPreferences appPreferences = fragment.prefs;
                    if (appPreferences != null) {
                        appPreferences.setDriveUploadUsed();
                    }
                }

                Intent intent = new Intent("android.intent.action.SEND");
                File file;
                // The fallback reads the fragment's own files list, not the adapter's full list as
                // the other two branches do.
                if (fragment.adapter.filteredFiles != null) {
                    file = new File(fragment.adapter.filteredFiles.get(position).path);
                } else {
                    file = new File(fragment.files.get(position).path);
                }

                try {
                    if (file.exists()) {
                        String mimeType;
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
                        Uri uri = null;
                        if (fragment.getActivity() != null) {
                            uri = FileProvider.getUriForFile(fragment.getActivity(), "com.myfileprovider", file);
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setPackage("com.google.android.apps.docs");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        fragment.startActivity(Intent.createChooser(intent, "Share File"));
                    }
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.upload_to_drive), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                localDialog.dismiss();
                break;
            }

            default: { // RecentFilesFragment behavior
                RecentFilesFragment fragment = (RecentFilesFragment) host;
                int type = fileType;
                int position = this.position;
                com.google.android.material.bottomsheet.BottomSheetDialog localDialog = dialog;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // This branch logs no analytics event and does not touch the Drive-used flag.
                Intent intent = new Intent("android.intent.action.SEND");
                File file;
                if (fragment.adapter.filteredFiles != null) {
                    file = new File(fragment.adapter.filteredFiles.get(position).path);
                } else {
                    file = new File(fragment.adapter.files.get(position).path);
                }

                try {
                    if (file.exists()) {
                        String mimeType;
                        if (type == 1) {
                            mimeType = "application/pdf";
                        } else if (type == 2) {
                            mimeType = "application/msword";
                        } else if (type == 3) {
                            mimeType = "application/vnd.ms-excel";
                        } else if (type == 4) {
                            mimeType = "application/vnd.ms-powerpoint";
                        } else if (type == 5) {
                            mimeType = "text/*";
                        } else {
                            mimeType = null;
                        }
                        intent.setType(mimeType);

                        Uri uri = null;
                        if (fragment.getActivity() != null) {
                            uri = FileProvider.getUriForFile(fragment.getActivity(), "com.myfileprovider", file);
                        }
                        // No package is set, so the chooser lists every app that accepts this
                        // send.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);

                        // The subject is the entry's title, or its name when the title is null;
                        // for example, a null title with the name report.pdf gives report.pdf.
                        String subject;
                        if (fragment.adapter.filteredFiles != null) {
                            if (fragment.adapter.filteredFiles.get(position).title == null) {
                                subject = fragment.adapter.filteredFiles.get(position).name;
                            } else {
                                subject = fragment.adapter.filteredFiles.get(position).title;
                            }
                        } else {
                            if (fragment.adapter.files.get(position).title == null) {
                                subject = fragment.adapter.files.get(position).name;
                            } else {
                                subject = fragment.adapter.files.get(position).title;
                            }
                        }

                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        // The body text comes from a string resource and goes along with the file
                        // to whichever app is picked.
                        intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.shared_by_all));

                        fragment.startActivity(Intent.createChooser(intent, "Share File"));

                        // The share is recorded only after startActivity returns, so a failed
                        // start skips it; a null prefs skips it as well.
                        AppPreferences appPreferences = fragment.prefs;
                        if (appPreferences != null) {
                            appPreferences.onFileShared();
                        }
                    }
                } catch (Exception e) {
                    // Unlike the other two branches, a failure here is only logged, with no toast,
                    // before the sheet is closed.
                    e.printStackTrace();
                }
                localDialog.dismiss();
                break;
            }
        }
    }
}

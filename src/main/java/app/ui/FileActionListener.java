/*
 * Builds the click handler behind a file's bottom-sheet actions, with actionType choosing the
 * branch in onClick: a details dialog for a favourites row, a share chooser for a files row, or a
 * send to the Google Drive app for a recent-files row. Each branch casts the stored fragment to
 * its own fragment class and reads the row's FileItem from that fragment's adapter. It takes
 * filteredFiles when that list is non-null and files otherwise, looked up by index. position is
 * the file-type code that picks the icon or MIME type. Every branch that gets past its lookups
 * ends by dismissing the bottom sheet.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.actions.FileListAdapter;
import app.callbacks.MiscHelpers;
import app.fileopen.AppConstants;
import app.fileopen.AppPreferences;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds all of its state in final fields set once by the constructor, so one instance is bound to
 * one row and one action.
 */
public final class FileActionListener implements View.OnClickListener {
    /**
     * Selects the onClick branch, and with it the fragment class that fragment must be: 0 needs
     * FavouritesFragment, 1 needs FilesFragment, and any other value needs RecentFilesFragment; a
     * mismatch throws ClassCastException at the cast.
     */
    public final int actionType;
    public final Fragment fragment;
    /**
     * File-type code: 1 pdf, 2 doc, 3 xls, 4 ppt, 5 txt, as the switches below map it; any other
     * value gets no icon change or MIME type.
     */
    public final int position;
    /**
     * Row index into whichever adapter list is active; it must be in range for that list or get()
     * throws IndexOutOfBoundsException.
     */
    public final int index;
    /**
     * The bottom sheet that opened this action; each branch dismisses it once its work is done.
     */
    public final BottomSheetDialog dialog;

    public FileActionListener(Fragment fragment, int position, int index, BottomSheetDialog dialog, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.position = position;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        // 0: show file details, 1: share the file, otherwise: upload it to Google Drive
        switch (actionType) {
            case 0: {
                final FavouritesFragment this$0 = (FavouritesFragment) fragment;
                int i = position;
                int i2 = this.index;
                BottomSheetDialog bottomSheetDialog = dialog;
                // Throws NullPointerException when the fragment field is null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AlertDialog alertDialog = null;
                FragmentActivity f = this$0.getActivity();
                // The builder is null when the fragment is detached from its activity; then no
                // dialog is created or shown, but the layout is still inflated and filled.
                AlertDialog.Builder builder = f != null ? new AlertDialog.Builder(f) : null;
                View view2 = this$0.getLayoutInflater().inflate(R.layout.dialog_details, null);
                if (builder != null) {
                    builder.setView(view2);
                }
                final AppCompatImageView imageView = (AppCompatImageView) view2.findViewById(R.id.type_image);
                Button button = (Button) view2.findViewById(R.id.ok_but);
                TextView textView = (TextView) view2.findViewById(R.id.file_name_tv);
                TextView textView2 = (TextView) view2.findViewById(R.id.tv_size_val);
                TextView textView3 = (TextView) view2.findViewById(R.id.tv_path_val);
                TextView textView4 = (TextView) view2.findViewById(R.id.tv_date);
                TextView textView5 = (TextView) view2.findViewById(R.id.tv_modified_val);
                FileListAdapter fileListAdapter = this$0.adapter;
                String str;
                Long l;
                Long l2;
                Number number = null;
                String str2;
                // The filtered list takes priority whenever it exists, so index must refer to a
                // row of the filtered list in that case.
                if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                    FileItem item = (FileItem) java.util.Objects.requireNonNull(fileListAdapter != null ? fileListAdapter.filteredFiles : null, "mAdapter?.getFilteredList()!!.get(position)").get(i2);
                    str2 = item.title;
                    number = item.size;
                    l2 = item.dateModified;
                    // l and l2 both come from dateModified, so the date line and the modified line
                    // show the same timestamp.
                    l = l2;
                    str = item.path;
                } else {
                    ArrayList<FileItem> arrayList = fileListAdapter != null ? fileListAdapter.files : null;
                    Intrinsics.checkNotNull(arrayList);
                    str2 = arrayList.get(i2).title;
                    FileListAdapter fileListAdapter2 = this$0.adapter;
                    ArrayList<FileItem> arrayList2 = fileListAdapter2 != null ? fileListAdapter2.files : null;
                    Intrinsics.checkNotNull(arrayList2);
                    Number number2 = arrayList2.get(i2).size;
                    FileListAdapter fileListAdapter3 = this$0.adapter;
                    ArrayList<FileItem> arrayList3 = fileListAdapter3 != null ? fileListAdapter3.files : null;
                    Intrinsics.checkNotNull(arrayList3);
                    Long l3 = arrayList3.get(i2).dateModified;
                    FileListAdapter fileListAdapter4 = this$0.adapter;
                    ArrayList<FileItem> arrayList4 = fileListAdapter4 != null ? fileListAdapter4.files : null;
                    Intrinsics.checkNotNull(arrayList4);
                    l2 = arrayList4.get(i2).dateModified;
                    FileListAdapter fileListAdapter5 = this$0.adapter;
                    ArrayList<FileItem> arrayList5 = fileListAdapter5 != null ? fileListAdapter5.files : null;
                    Intrinsics.checkNotNull(arrayList5);
                    str = arrayList5.get(i2).path;
                    l = l3;
                    number = number2;
                }
                // Falls back to the item's name when it has no title, reading from the same list
                // the branch above used.
                if (str2 == null) {
                    FileListAdapter fileListAdapter6 = this$0.adapter;
                    ArrayList<FileItem> arrayList6 = (fileListAdapter6 != null ? fileListAdapter6.filteredFiles : null) != null ? fileListAdapter6 != null ? fileListAdapter6.filteredFiles : null : fileListAdapter6 != null ? fileListAdapter6.files : null;
                    Intrinsics.checkNotNull(arrayList6);
                    str2 = arrayList6.get(i2).name;
                }
                // Strips only an extension that follows at least one character: "report.pdf" gives
                // "report", while ".hidden" has its dot at 0 and stays whole. A null name makes
                // checkNotNull throw.
                Integer lastDotIndex = str2 != null ? str2.lastIndexOf(".") : null;
                Intrinsics.checkNotNull(lastDotIndex);
                if (lastDotIndex.intValue() > 0) {
                    str2 = str2.substring(0, str2.lastIndexOf("."));
                }
                // stored times are in seconds; appending "000" turns them into milliseconds
                long parseLong = Long.parseLong(l + "000");
                textView.setText(str2);
                String str4 = null;
                if (number != null) {
                    double doubleValue = number.doubleValue();
                    String tag = AppConstants.TAG;
                    str4 = AppConstants.formatSize(doubleValue);
                }
                textView2.setText(str4);
                textView3.setText(str);
                // Formats with the default locale and time zone, giving a short month name, a
                // two-digit day and the year.
                textView4.setText(new SimpleDateFormat("MMM dd,yyyy").format(Long.valueOf(parseLong)));
                long parseLong2 = Long.parseLong(l2 + "000");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(parseLong2);
                // Field 11 is Calendar.HOUR_OF_DAY (0 to 23) and 12 is Calendar.MINUTE, both in
                // the device's default time zone.
                int i4 = calendar.get(11);
                int i5 = calendar.get(12);
                String time;
                // Zero-pads each part on its own: hour 9 and minute 5 give "09:05", hour 9 and
                // minute 30 give "09:30", and hour 14 and minute 7 give "14:07".
                if (i4 < 10 && i5 < 10) {
                    time = "0" + i4 + ":0" + i5;
                } else if (i4 < 10) {
                    time = new StringBuilder().append('0').append(i4).append(':').append(i5).toString();
                } else {
                    time = i5 < 10 ? i4 + ":0" + i5 : new StringBuilder().append(i4).append(':').append(i5).toString();
                }
                // The "yyyyMMdd" string is split by position: characters 4 to 5 are the month, 6
                // onward the day, and 0 to 3 the year.
                String r = new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(parseLong2));
                Intrinsics.checkNotNullExpressionValue(r, "dateUseMod");
                String substring = r.substring(4, 6);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String substring2 = r.substring(6);
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                String substring3 = r.substring(0, 4);
                Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                // Starts as "Dec" because no case below handles "12"; any month string the cases
                // don't match also ends up as "Dec".
                String month = "Dec";
                // Switches on the hash code and then confirms with equals, so only exact "01" to
                // "11" replace the default name.
                switch (substring.hashCode()) {
                    case 1537:
                        if (!substring.equals("01")) {
                            break;
                        } else {
                            month = "Jan";
                        }
                        break;
                    case 1538:
                        if (!substring.equals("02")) {
                            break;
                        } else {
                            month = "Feb";
                        }
                        break;
                    case 1539:
                        if (!substring.equals("03")) {
                            break;
                        } else {
                            month = "Mar";
                        }
                        break;
                    case 1540:
                        if (!substring.equals("04")) {
                            break;
                        } else {
                            month = "Apr";
                        }
                        break;
                    case 1541:
                        if (!substring.equals("05")) {
                            break;
                        } else {
                            month = "May";
                        }
                        break;
                    case 1542:
                        if (!substring.equals("06")) {
                            break;
                        } else {
                            month = "Jun";
                        }
                        break;
                    case 1543:
                        if (!substring.equals("07")) {
                            break;
                        } else {
                            month = "Jul";
                        }
                        break;
                    case 1544:
                        if (!substring.equals("08")) {
                            break;
                        } else {
                            month = "Aug";
                        }
                        break;
                    case 1545:
                        if (!substring.equals("09")) {
                            break;
                        } else {
                            month = "Sep";
                        }
                        break;
                    case 1567:
                        if (!substring.equals("10")) {
                            break;
                        } else {
                            month = "Oct";
                        }
                        break;
                    case 1568:
                        if (!substring.equals("11")) {
                            break;
                        } else {
                            month = "Nov";
                        }
                        break;
                }
                // Produces text of the form "HH:mm, Mon dd, yyyy".
                textView5.setText(time + ", " + month + " " + substring2 + ", " + substring3);
                // For codes outside 1 to 5, the image view keeps whatever drawable the layout gave
                // it.
                switch (i) {
                    case 1:
                        imageView.setImageResource(R.drawable.ic_pdf_small);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_doc_small);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_xls_small);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.ic_ppt_small);
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.ic_txt_small);
                        break;
                    default:
                        break;
                }
                if (builder != null) {
                    alertDialog = builder.create();
                }
                Window window3;
                // The transparent window background lets the layout's own rounded background show.
                // The dialog is pinned to the bottom of the screen.
                if (alertDialog != null && (window3 = alertDialog.getWindow()) != null) {
                    window3.setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Sets the gravity by copying the window attributes, changing them and writing
                // them back with setAttributes.
                Window window = alertDialog != null ? alertDialog.getWindow() : null;
                WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                if (attributes != null) {
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(attributes);
                }
                // Shown only after the background and gravity are set, so it appears with both
                // already applied.
                if (alertDialog != null) {
                    alertDialog.show();
                }
                // Wired even when builder was null, in which case alertDialog passed here is null.
                button.setOnClickListener(new DismissClickListener2(alertDialog, 0));
                // Dismissed whether or not the details dialog could be shown.
                bottomSheetDialog.dismiss();
                return;
            }
            case 1: {
                final FilesFragment this$02 = (FilesFragment) fragment;
                int i6 = position;
                int i7 = this.index;
                BottomSheetDialog bottomSheetDialog2 = dialog;
                int i8 = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // ACTION_SEND carries the file as EXTRA_STREAM; the type is added below only when
                // the file exists.
                Intent intent = new Intent("android.intent.action.SEND");
                FileListAdapter adapter = this$02.adapter;
                File file = null;
                // This lookup runs before the try block, so a bad index or a null full list throws
                // out of onClick without dismissing the bottom sheet.
                if ((adapter != null ? adapter.filteredFiles : null) != null) {
                    ArrayList<FileItem> arrayList;
                    FileItem item3;
                    String str6;
                    // In the filtered branch a null item or path leaves file null, and the share
                    // is then skipped.
                    if (adapter != null && (arrayList = adapter.filteredFiles) != null && (item3 = arrayList.get(i7)) != null && (str6 = item3.path) != null) {
                        file = new File(str6);
                    }
                } else {
                    FileListAdapter fileListAdapter8 = this$02.adapter;
                    ArrayList<FileItem> arrayList10 = fileListAdapter8 != null ? fileListAdapter8.files : null;
                    Intrinsics.checkNotNull(arrayList10);
                    String str6 = arrayList10.get(i7).path;
                    file = new File(str6);
                }
                try {
                    // A missing file skips the share silently, and the bottom sheet is still
                    // dismissed.
                    if (file != null && file.exists()) {
                        // Unknown type codes leave the intent without a MIME type.
                        switch (i6) {
                            case 1:
                                intent.setType("application/pdf");
                                break;
                            case 2:
                                intent.setType("application/msword");
                                break;
                            case 3:
                                intent.setType("application/vnd.ms-excel");
                                break;
                            case 4:
                                intent.setType("application/vnd.ms-powerpoint");
                                break;
                            case 5:
                                intent.setType("text/*");
                                break;
                        }
                        FragmentActivity f2 = this$02.getActivity();
                        // The authority must match a FileProvider declared in the app manifest;
                        // getUriForFile throws IllegalArgumentException for files outside that
                        // provider's configured paths, and the catch below absorbs it.
                        Uri b2 = f2 != null ? FileProvider.getUriForFile(f2, "com.myfileprovider", file) : null;
                        // The receiving app may read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", b2);
                        FileListAdapter fileListAdapter11 = this$02.adapter;
                        String str7;
                        // The subject is the item's title, or its name when the title is null,
                        // taken from the same list chosen for the file.
                        if ((fileListAdapter11 != null ? fileListAdapter11.filteredFiles : null) != null) {
                            ArrayList<FileItem> arrayList7;
                            FileItem item5;
                            String title = (fileListAdapter11 != null && (arrayList7 = fileListAdapter11.filteredFiles) != null && (item5 = arrayList7.get(i7)) != null) ? item5.title : null;
                            if (title != null) {
                                FileListAdapter fileListAdapter12 = this$02.adapter;
                                ArrayList<FileItem> arrayList6;
                                FileItem item4;
                                str7 = (fileListAdapter12 == null || (arrayList6 = fileListAdapter12.filteredFiles) == null || (item4 = arrayList6.get(i7)) == null) ? null : item4.title;
                            } else {
                                FileListAdapter fileListAdapter13 = this$02.adapter;
                                ArrayList<FileItem> arrayList5;
                                FileItem item6;
                                str7 = (fileListAdapter13 == null || (arrayList5 = fileListAdapter13.filteredFiles) == null || (item6 = arrayList5.get(i7)) == null) ? null : item6.name;
                            }
                        } else {
                            ArrayList<FileItem> arrayList13 = fileListAdapter11 != null ? fileListAdapter11.files : null;
                            Intrinsics.checkNotNull(arrayList13);
                            if (arrayList13.get(i7).title != null) {
                                FileListAdapter fileListAdapter14 = this$02.adapter;
                                ArrayList<FileItem> arrayList3 = fileListAdapter14 != null ? fileListAdapter14.files : null;
                                Intrinsics.checkNotNull(arrayList3);
                                str7 = arrayList3.get(i7).title;
                            } else {
                                FileListAdapter fileListAdapter14 = this$02.adapter;
                                ArrayList<FileItem> arrayList4 = fileListAdapter14 != null ? fileListAdapter14.files : null;
                                Intrinsics.checkNotNull(arrayList4);
                                str7 = arrayList4.get(i7).name;
                            }
                        }
                        intent.putExtra("android.intent.extra.SUBJECT", str7);
                        intent.putExtra("android.intent.extra.TEXT", this$02.getString(R.string.shared_by_all));
                        // Wraps the intent in a system chooser titled "Share File", so the user
                        // picks the receiving app.
                        this$02.startActivity(Intent.createChooser(intent, "Share File"));
                        // Reached only when the chooser started without throwing.
                        AppPreferences appPreferences = this$02.prefs;
                        if (appPreferences != null) {
                            appPreferences.disableAppOpen();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bottomSheetDialog2.dismiss();
                return;
            }
            default: {
                final RecentFilesFragment this$03 = (RecentFilesFragment) fragment;
                int i9 = position;
                int i10 = this.index;
                final BottomSheetDialog bottomSheetDialog3 = dialog;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Logs a parameterless event whenever this action runs, before the file is even
                // checked.
                FirebaseAnalytics firebaseAnalytics = this$03.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("recent_screen_bottom_sheet_drive", null);
                }
                AppPreferences appPreferences2 = this$03.prefs;
                // Throws if prefs is null, because checkNotNull rejects the null the conditional
                // yields; otherwise the flag is set the first time only.
                Boolean isGoogleDrivePressed = appPreferences2 != null ? appPreferences2.isGoogleDrivePressed() : null;
                Intrinsics.checkNotNull(isGoogleDrivePressed);
                if (!isGoogleDrivePressed.booleanValue()) {
                    AppPreferences appPreferences3 = this$03.prefs;
                    if (appPreferences3 != null) {
                        appPreferences3.setGoogleDrivePressed();
                    }
                }
                Intent intent2 = new Intent("android.intent.action.SEND");
                FileListAdapter driveAdapter = this$03.adapter;
                String str8;
                // The path comes from the filtered list when it exists, else the full list; a null
                // path makes new File throw before the try block.
                if ((driveAdapter != null ? driveAdapter.filteredFiles : null) != null) {
                    FileListAdapter driveAdapter2 = this$03.adapter;
                    ArrayList<FileItem> arrayList14 = driveAdapter2 != null ? driveAdapter2.filteredFiles : null;
                    Intrinsics.checkNotNull(arrayList14);
                    str8 = arrayList14.get(i10).path;
                } else {
                    FileListAdapter driveAdapter2 = this$03.adapter;
                    ArrayList<FileItem> arrayList15 = driveAdapter2 != null ? driveAdapter2.files : null;
                    Intrinsics.checkNotNull(arrayList15);
                    str8 = arrayList15.get(i10).path;
                }
                File file2 = new File(str8);
                try {
                    if (file2.exists()) {
                        switch (i9) {
                            case 1:
                                intent2.setType("application/pdf");
                                break;
                            case 2:
                                intent2.setType("application/msword");
                                break;
                            case 3:
                                intent2.setType("application/vnd.ms-excel");
                                break;
                            case 4:
                                intent2.setType("application/vnd.ms-powerpoint");
                                break;
                            case 5:
                                intent2.setType("text/plain");
                                break;
                        }
                        FragmentActivity f3 = this$03.getActivity();
                        Uri b3 = f3 != null ? FileProvider.getUriForFile(f3, "com.myfileprovider", file2) : null;
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Restricts the send to the package named here, so only that app can
                        // receive the file.
                        intent2.setPackage("com.google.android.apps.docs");
                        intent2.putExtra("android.intent.extra.STREAM", b3);
                        this$03.startActivity(Intent.createChooser(intent2, "Share File"));
                    }
                } catch (Exception e3) {
                    Toast.makeText(this$03.getActivity(), this$03.getString(R.string.upload_to_drive), Toast.LENGTH_SHORT).show();
                    e3.printStackTrace();
                }
                // Dismissed after a send, a missing file or a caught exception alike.
                bottomSheetDialog3.dismiss();
                return;
            }
        }
    }
}

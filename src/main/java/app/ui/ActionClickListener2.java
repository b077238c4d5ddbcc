/*
 * Dispatches one click to one of six behaviours chosen by the integer action, with target,
 * position and extra read differently in each branch. Actions 0 and 1 act on a favourites list
 * item, 2 opens a bottom-anchored delete confirmation for a files list item, 3 deletes a recent
 * item on a worker thread, 4 builds a file details dialog for the viewer, and every other value
 * checks a typed PDF password. Each branch casts the stored objects to the types it expects, so
 * the constructor arguments must match the action. Most branches finish by dismissing the dialog
 * that hosted the clicked view.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import app.actions.FileListAdapter;
import app.callbacks.DismissListener;
import app.callbacks.MiscHelpers;
import app.fileopen.AppConstants;
import android.app.Dialog;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.artifex.mupdfdemo.MuPDFCore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class ActionClickListener2 implements View.OnClickListener {
    // selects which screen and dialog this listener acts for
    public final int action;
    /**
     * A fragment or DisplayActivity for actions 0 to 4, or the password EditText for the password
     * branch; onClick casts it without checking.
     */
    public final Object target;
    /**
     * The list index for actions 0 to 3, the page passed to setupReader for the password branch,
     * and the file type (1 to 5, picking the icon) for action 4.
     */
    public final int position;
    /**
     * The hosting BottomSheetDialog or AlertDialog, or the PdfDisplayActivity for the password
     * branch.
     */
    public final Object extra;

    /**
     * Password-dialog form: action is fixed at 5, which reaches the final else branch of onClick.
     */
    public ActionClickListener2(EditText editText, PdfDisplayActivity pdfDisplayActivity, int position) {
        this.action = 5;
        this.target = editText;
        this.extra = pdfDisplayActivity;
        this.position = position;
    }

    /**
     * General form for actions 0 to 4; a target or dialog of the wrong type for the given action
     * fails with ClassCastException when clicked.
     */
    public ActionClickListener2(Object target, int position, Dialog dialog, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
        this.extra = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            FavouritesFragment favouritesFragment = (FavouritesFragment) this.target;
            int itemPosition = this.position;
            Dialog dialog = (BottomSheetDialog) this.extra;
            Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
            FileListAdapter fileListAdapter = favouritesFragment.adapter;
            ArrayList<FileItem> arrayList = null;
            // Uses the adapter's filtered list when it has one, so position indexes the list shown
            // while searching; otherwise it uses the full list.
            if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                arrayList = fileListAdapter.filteredFiles;
            } else if (fileListAdapter != null) {
                arrayList = fileListAdapter.files;
            }
            // Throws if the adapter is null, because then no list was picked.
            Intrinsics.checkNotNull(arrayList);
            FileItem fileItem = arrayList.get(itemPosition);
            // The item's action runs on its own thread, and the sheet is dismissed right after
            // without waiting for it.
            new FavouritesFragment.ItemActionThread(itemPosition, favouritesFragment, fileItem).start();
            dialog.dismiss();
        } else if (action == 1) {
            FavouritesFragment favouritesFragment2 = (FavouritesFragment) this.target;
            int itemPosition = this.position;
            AlertDialog alertDialog = (AlertDialog) this.extra;
            Intrinsics.checkNotNullParameter(favouritesFragment2, "this$0");
            // Deletion runs on a background thread so the click handler returns at once, and the
            // confirmation dialog closes immediately.
            new Thread(new DeleteItemTask(favouritesFragment2, itemPosition, 0)).start();
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else if (action == 2) {
            FilesFragment filesFragment = (FilesFragment) this.target;
            int itemPosition = this.position;
            Dialog dialog2 = (BottomSheetDialog) this.extra;
            int noFilter = FilesFragment.NO_FILTER;
            Intrinsics.checkNotNullParameter(filesFragment, "this$0");
            FragmentActivity activity = filesFragment.getActivity();
            // If the fragment is detached there is no activity, so no builder or dialog is made;
            // the buttons still get listeners and the sheet is still dismissed.
            AlertDialog.Builder builder2 = activity != null ? new AlertDialog.Builder(activity) : null;
            LayoutInflater inflater = filesFragment.getLayoutInflater();
            View inflate = inflater.inflate(R.layout.dialog_delete, null);
            if (builder2 != null) {
                builder2.setView(inflate);
            }
            Button button = (Button) inflate.findViewById(R.id.delete_but);
            Button button2 = (Button) inflate.findViewById(R.id.cancel_but);
            AlertDialog deleteDialog = builder2 != null ? builder2.create() : null;
            if (deleteDialog != null) {
                Window window2 = deleteDialog.getWindow();
                if (window2 != null) {
                    // A transparent window background lets only the inflated layout's own drawing
                    // show.
                    window2.setBackgroundDrawableResource(android.R.color.transparent);
                }
            }
            Window window3 = deleteDialog != null ? deleteDialog.getWindow() : null;
            // The attributes are read, changed and written back with setAttributes so that the
            // gravity change reaches the window.
            WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
            if (attributes != null) {
                // The dialog sits at the bottom of the screen.
                attributes.gravity = Gravity.BOTTOM;
            }
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            if (deleteDialog != null) {
                deleteDialog.show();
            }
            if (deleteDialog != null) {
                // Registered after show and bound to the fragment, so it runs however the
                // confirmation closes.
                deleteDialog.setOnDismissListener(new DialogDismissListener(filesFragment, 1));
            }
            // The delete button gets the same item position and the confirmation dialog, so it can
            // act on the item and close the dialog; cancel gets only the dialog.
            button.setOnClickListener(new ShortcutClickListener2(filesFragment, itemPosition, deleteDialog, 2));
            button2.setOnClickListener(new CancelClickListener2(deleteDialog, 2));
            // The bottom sheet closes as soon as the confirmation appears.
            dialog2.dismiss();
        } else if (action == 3) {
            RecentFilesFragment recentFilesFragment = (RecentFilesFragment) this.target;
            int itemPosition = this.position;
            Dialog dialog3 = (AlertDialog) this.extra;
            Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
            // Same pattern as action 1, applied to the recent list: deletion runs in the
            // background, then the confirmation dialog closes.
            new Thread(new FileDeleteUpdater(recentFilesFragment, itemPosition, 2)).start();
            if (dialog3 != null) {
                dialog3.dismiss();
            }
        } else if (action != 4) {
            EditText editText2 = (EditText) this.target;
            PdfDisplayActivity pdfDisplayActivity = (PdfDisplayActivity) this.extra;
            int pagePosition = this.position;
            Intrinsics.checkNotNullParameter(pdfDisplayActivity, "this$0");
            String password = editText2.getText().toString();
            // trims surrounding whitespace to see whether anything was typed
            int end = password.length() - 1;
            boolean startFound = false;
            int start = 0;
            // Characters with code up to 32 (space and control characters) count as whitespace.
            // Start moves right until a non-blank, then end moves left. For "  ab " start ends at
            // 2 and end at 3, giving "ab"; for "   " start runs to 3, past end 2, giving an empty
            // string.
            while (start <= end) {
                boolean isWhitespace = Intrinsics.compare(password.charAt(!startFound ? start : end), 32) <= 0;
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
            // Blank input shows a prompt instead of trying the password.
            if (password.subSequence(start, end + 1).toString().length() > 0) {
                MuPDFCore coreLocal = pdfDisplayActivity.core;
                // Stays false when no document core is loaded, so that case shows the
                // wrong-password message.
                boolean authenticated = false;
                if (coreLocal != null) {
                    // Passes the untrimmed text, so surrounding spaces are part of the password
                    // tried; the trimming above only decides whether to try.
                    authenticated = coreLocal.authenticatePassword(editText2.getText().toString());
                }
                if (authenticated) {
                    // After a successful check the reader opens at the stored page, and printing
                    // is turned off before the password dialog closes.
                    pdfDisplayActivity.setupReader(pagePosition, true);
                    pdfDisplayActivity.canPrint = false;
                    Dialog passwordDialog = pdfDisplayActivity.passwordDialog;
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                    }
                } else {
                    Context applicationContext = pdfDisplayActivity.getApplicationContext();
                    String string = pdfDisplayActivity.getString(R.string.please_type_correct_pasw);
                    Toast.makeText(applicationContext, string, Toast.LENGTH_SHORT).show();
                }
            } else {
                Context applicationContext2 = pdfDisplayActivity.getApplicationContext();
                String string2 = pdfDisplayActivity.getString(R.string.please_enter_some_text);
                Toast.makeText(applicationContext2, string2, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Details dialog for the viewer; position here is the file type, not a list index.
            DisplayActivity displayActivity = (DisplayActivity) this.target;
            int fileType = this.position;
            Dialog dialog4 = (BottomSheetDialog) this.extra;
            Intrinsics.checkNotNullParameter(displayActivity, "this$0");
            Intrinsics.checkNotNullParameter(dialog4, "$bottomSheetDialog");
            FirebaseAnalytics firebaseAnalytics = displayActivity.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("viewer_screen_bottom_sheet_details");
            }
            AlertDialog.Builder builder3 = new AlertDialog.Builder(displayActivity);
            View inflate2 = displayActivity.getLayoutInflater().inflate(R.layout.dialog_details, null);
            builder3.setView(inflate2);
            AppCompatImageView appCompatImageView = (AppCompatImageView) inflate2.findViewById(R.id.type_image);
            Button button3 = (Button) inflate2.findViewById(R.id.ok_but);
            TextView textView = (TextView) inflate2.findViewById(R.id.file_name_tv);
            TextView textView2 = (TextView) inflate2.findViewById(R.id.tv_size_val);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.tv_path_val);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.tv_date);
            TextView textView5 = (TextView) inflate2.findViewById(R.id.tv_modified_val);
            FileItem fileItem2 = displayActivity.fileItem;
            // The display name prefers title and falls back to name.
            String str = fileItem2 != null ? fileItem2.title : null;
            Number number = fileItem2 != null ? fileItem2.size : null;
            // Both timestamps read dateModified, so the date line and the modified line show the
            // same instant.
            Long createdSeconds = fileItem2 != null ? fileItem2.dateModified : null;
            Long modifiedSeconds = fileItem2 != null ? fileItem2.dateModified : null;
            String path = fileItem2 != null ? fileItem2.path : null;
            if (str == null) {
                str = fileItem2 != null ? fileItem2.name : null;
            }
            // Cuts at the first dot to drop the extension, so "report.v2.pdf" becomes "report". A
            // leading dot (index 0) or no dot (-1) keeps the whole name. Throws if neither title
            // nor name is set.
            Integer dotIndex = str != null ? Integer.valueOf(str.indexOf(".")) : null;
            Intrinsics.checkNotNull(dotIndex);
            if (dotIndex.intValue() > 0) {
                str = str.substring(0, dotIndex.intValue());
            }
            // Turns seconds into milliseconds by appending three zeros as text, so 1234 becomes
            // 1234000. dateModified must be non-null for the parse to succeed.
            long parseLong = Long.parseLong(createdSeconds + "000");
            textView.setText(str);
            String sizeText;
            if (number != null) {
                double sizeValue = number.doubleValue();
                String tag = AppConstants.TAG;
                // The size text comes from AppConstants.formatSize; a null size leaves the view
                // with null text.
                sizeText = AppConstants.formatSize(sizeValue);
            } else {
                sizeText = null;
            }
            textView2.setText(sizeText);
            textView3.setText(path);
            // Formatted with the default locale and time zone.
            textView4.setText(new SimpleDateFormat("MMM dd,yyyy").format(Long.valueOf(parseLong)));
            long parseLong2 = Long.parseLong(modifiedSeconds + "000");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(parseLong2);
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so hour runs from 0 to 23.
            int hour = instance.get(11);
            int minute = instance.get(12);
            String str2;
            // Pads each part below 10 with a leading zero: hour 9 and minute 5 give "09:05", and
            // hour 14 and minute 7 give "14:07".
            if (hour < 10 && minute < 10) {
                str2 = "0" + hour + ":0" + minute;
            } else if (hour < 10) {
                str2 = new StringBuilder().append('0').append(hour).append(':').append(minute).toString();
            } else if (minute < 10) {
                str2 = hour + ":0" + minute;
            } else {
                str2 = new StringBuilder().append(hour).append(':').append(minute).toString();
            }
            // Split by position from yyyyMMdd: characters 4 to 5 are the month, 6 onward the day,
            // and 0 to 3 the year.
            String format = new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(parseLong2));
            Intrinsics.checkNotNullExpressionValue(format, "dateUseMod");
            String substring = format.substring(4, 6);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            String substring2 = format.substring(6);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            String substring3 = format.substring(0, 4);
            Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String…ing(startIndex, endIndex)");
            // A string switch that matches on hashCode and then equals. A two-character code
            // hashes to 31 times the first char plus the second, so "01" is 48*31+49 = 1537.
            // Months "01" to "11" get names, and anything else, including "12", falls to "Dec".
            switch (substring.hashCode()) {
                case 1537:
                    if (substring.equals("01")) {
                        substring = "Jan";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1538:
                    if (substring.equals("02")) {
                        substring = "Feb";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1539:
                    if (substring.equals("03")) {
                        substring = "Mar";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1540:
                    if (substring.equals("04")) {
                        substring = "Apr";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1541:
                    if (substring.equals("05")) {
                        substring = "May";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1542:
                    if (substring.equals("06")) {
                        substring = "Jun";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1543:
                    if (substring.equals("07")) {
                        substring = "Jul";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1544:
                    if (substring.equals("08")) {
                        substring = "Aug";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1545:
                    if (substring.equals("09")) {
                        substring = "Sep";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1567:
                    if (substring.equals("10")) {
                        substring = "Oct";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                case 1568:
                    if (substring.equals("11")) {
                        substring = "Nov";
                        break;
                    } else {
                        substring = "Dec";
                        break;
                    }
                default:
                    substring = "Dec";
                    break;
            }
            // The text takes the form "HH:mm, Mon dd, yyyy", built from the padded time and the
            // split date parts.
            textView5.setText(str2 + ", " + substring + ' ' + substring2 + ", " + substring3);
            // Only file types 1 to 5 set an icon; any other value keeps the layout's image.
            if (fileType == 1) {
                appCompatImageView.setImageResource(R.drawable.ic_pdf_small);
            } else if (fileType == 2) {
                appCompatImageView.setImageResource(R.drawable.ic_doc_small);
            } else if (fileType == 3) {
                appCompatImageView.setImageResource(R.drawable.ic_xls_small);
            } else if (fileType == 4) {
                appCompatImageView.setImageResource(R.drawable.ic_ppt_small);
            } else if (fileType == 5) {
                appCompatImageView.setImageResource(R.drawable.ic_txt_small);
            }
            AlertDialog detailsDialog = builder3.create();
            Window window4 = detailsDialog.getWindow();
            if (window4 != null) {
                window4.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window5 = detailsDialog.getWindow();
            WindowManager.LayoutParams attributes2 = window5 != null ? window5.getAttributes() : null;
            if (attributes2 != null) {
                attributes2.gravity = Gravity.BOTTOM;
            }
            if (window5 != null) {
                window5.setAttributes(attributes2);
            }
            detailsDialog.show();
            // The dismiss listener is bound to the activity after showing. The OK button closes
            // the details dialog, and the bottom sheet closes last.
            detailsDialog.setOnDismissListener(new DismissListener(displayActivity, 1));
            button3.setOnClickListener(new DialogDismissListener3(detailsDialog, 1));
            dialog4.dismiss();
        }
    }
}

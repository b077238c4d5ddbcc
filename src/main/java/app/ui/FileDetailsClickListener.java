/*
 * Shows a details dialog for one file row when a click arrives from a bottom sheet. The
 * constructor's kind picks the host: 0 reads from a FilesFragment and any other value reads from a
 * RecentFilesFragment, so the fragment passed in must be of that class. Either branch reads the
 * row at index from the fragment's adapter, using filteredFiles when it is non-null and files
 * otherwise. It fills the dialog_details layout with the title, size, path, added date and
 * modified time, and sets an icon from fileType. It then shows the dialog pinned to the bottom of
 * the window and dismisses the bottom sheet.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.actions.FileListAdapter;
import app.fileopen.AppConstants;

import app.model.FileItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds everything one click needs, captured once in the constructor, so one class serves both
 * fragment types; every field is final.
 */
public final class FileDetailsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the FilesFragment path, and any other value for the
     * RecentFilesFragment path.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Icon code: 1 to 5 each set one small icon on type_image, and any other value leaves the
     * image the layout already has.
     */
    public final int fileType;
    /**
     * Row position in whichever adapter list onClick reads; it must be in range for that list, or
     * get throws IndexOutOfBoundsException.
     */
    public final int index;
    /**
     * Dismissed at the end of both branches, even when no dialog could be built.
     */
    public final BottomSheetDialog bottomSheet;

    public FileDetailsClickListener(Fragment fragment, int fileType, int index, BottomSheetDialog bottomSheet, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.fileType = fileType;
        this.index = index;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // Both branches do the same work against different fragment classes. They differ in where
        // the title is cut from the name, and only kind 0 attaches a dismiss listener to the
        // dialog.
        switch (this.kind) {
            case 0: {
                // Throws ClassCastException if kind is 0 but the fragment is not a FilesFragment.
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                int fileType = this.fileType;
                int index = this.index;
                BottomSheetDialog bottomSheet = this.bottomSheet;
                int noFilter = FilesFragment.NO_FILTER;
                // Fails at once on a null fragment, before any view is inflated.
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                FragmentActivity activity = filesFragment.getActivity();
                AlertDialog.Builder builder;
                // With no attached activity there is no builder, so every later dialog step is
                // skipped by its null check. The views are still filled, the OK listener is still
                // set and the bottom sheet is still dismissed.
                if (activity != null) {
                    builder = new AlertDialog.Builder(activity);
                } else {
                    builder = null;
                }
                // Inflated with a null parent because the view is handed to the dialog builder
                // rather than added to a container; its text views are filled below, before the
                // dialog is created.
                View view = filesFragment.getLayoutInflater().inflate(R.layout.dialog_details, (ViewGroup) null);
                if (builder != null) {
                    builder.setView(view);
                }
                AppCompatImageView typeImage = (AppCompatImageView) view.findViewById(R.id.type_image);
                View okButton = (Button) view.findViewById(R.id.ok_but);
                TextView fileNameView = (TextView) view.findViewById(R.id.file_name_tv);
                TextView sizeView = (TextView) view.findViewById(R.id.tv_size_val);
                TextView pathView = (TextView) view.findViewById(R.id.tv_path_val);
                TextView dateView = (TextView) view.findViewById(R.id.tv_date);
                TextView modifiedView = (TextView) view.findViewById(R.id.tv_modified_val);
                FileListAdapter fileListAdapter = filesFragment.adapter;
                ArrayList<FileItem> filteredFiles;
                // index is read against filteredFiles when that list is non-null and against files
                // otherwise; the title fallback further down makes the same choice again.
                if (fileListAdapter != null) {
                    filteredFiles = fileListAdapter.filteredFiles;
                } else {
                    filteredFiles = null;
                }
                Number size;
                String path;
                Long modified;
                String fileName;
                Long created;
                if (filteredFiles != null) {
                    // Only reached when filteredFiles is non-null, so requireNonNull passes here,
                    // and all five values come from a single item lookup.
                    FileItem item = (FileItem) java.util.Objects.requireNonNull(fileListAdapter != null ? fileListAdapter.filteredFiles : null,
                            "mAdapter?.getFilteredList()!!.get(position)").get(index);
                    fileName = item.name;
                    size = item.size;
                    modified = item.dateModified;
                    path = item.path;
                    // Created is the date added and modified the date modified, as the list row
                    // shows it.
                    created = item.date;
                } else {
                    // Each value is fetched through a fresh read of the adapter and its files
                    // list. If the adapter or files is null, the first checkNotNull throws
                    // NullPointerException before anything is shown.
                    ArrayList<FileItem> files;
                    if (fileListAdapter != null) {
                        files = fileListAdapter.files;
                    } else {
                        files = null;
                    }
                    Intrinsics.checkNotNull(files);
                    fileName = files.get(index).name;
                    FileListAdapter fileListAdapter2 = filesFragment.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter2 != null) {
                        files2 = fileListAdapter2.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    size = files2.get(index).size;
                    FileListAdapter fileListAdapter3 = filesFragment.adapter;
                    ArrayList<FileItem> files3;
                    if (fileListAdapter3 != null) {
                        files3 = fileListAdapter3.files;
                    } else {
                        files3 = null;
                    }
                    Intrinsics.checkNotNull(files3);
                    created = files3.get(index).date;
                    FileListAdapter fileListAdapter4 = filesFragment.adapter;
                    ArrayList<FileItem> files4;
                    if (fileListAdapter4 != null) {
                        files4 = fileListAdapter4.files;
                    } else {
                        files4 = null;
                    }
                    Intrinsics.checkNotNull(files4);
                    modified = files4.get(index).dateModified;
                    FileListAdapter fileListAdapter5 = filesFragment.adapter;
                    ArrayList<FileItem> files5;
                    if (fileListAdapter5 != null) {
                        files5 = fileListAdapter5.files;
                    } else {
                        files5 = null;
                    }
                    Intrinsics.checkNotNull(files5);
                    path = files5.get(index).path;
                }
                // A row with no name falls back to its title, taken from the same list and index
                // chosen above.
                if (fileName == null) {
                    FileListAdapter fileListAdapter6 = filesFragment.adapter;
                    ArrayList<FileItem> filtered;
                    if (fileListAdapter6 != null) {
                        filtered = fileListAdapter6.filteredFiles;
                    } else {
                        filtered = null;
                    }
                    ArrayList<FileItem> source;
                    if (filtered != null) {
                        if (fileListAdapter6 != null) {
                            source = fileListAdapter6.filteredFiles;
                        } else {
                            source = null;
                        }
                    } else if (fileListAdapter6 != null) {
                        source = fileListAdapter6.files;
                    } else {
                        source = null;
                    }
                    Intrinsics.checkNotNull(source);
                    fileName = source.get(index).title;
                }
                // The boxed index also acts as a null check: if fileName is still null after the
                // fallback, checkNotNull throws here.
                Integer dotIndex;
                if (fileName != null) {
                    dotIndex = fileName.indexOf(".");
                } else {
                    dotIndex = null;
                }
                Intrinsics.checkNotNull(dotIndex);
                // The extension is cut only when the first dot is past the start, and the cut is
                // made at the last dot. So report.final.pdf gives report.final, while .hidden
                // (first dot at 0) and readme (indexOf is -1) stay whole.
                String title = dotIndex.intValue() > 0
                        ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                // dates are stored in seconds
                long createdMillis = Long.parseLong(created + "000");
                fileNameView.setText(title);
                String formattedSize;
                // A null size passes null to setText, which a TextView shows as empty text instead
                // of failing.
                if (size != null) {
                    double doubleValue = size.doubleValue();
                    formattedSize = AppConstants.formatSize(doubleValue);
                } else {
                    formattedSize = null;
                }
                sizeView.setText(formattedSize);
                pathView.setText(path);
                // Formatted in the default locale and time zone as a month abbreviation, a
                // two-digit day, a comma with no space, then a four-digit year.
                dateView.setText(new SimpleDateFormat("MMM dd,yyyy").format(Long.valueOf(createdMillis)));
                // Same text-based seconds-to-milliseconds step as for created, with the same
                // NumberFormatException on null.
                long modifiedMillis = Long.parseLong(modified + "000");
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(modifiedMillis);
                // The hour runs 0 to 23 in the default time zone and the minute 0 to 59, so each
                // part needs at most one padding digit.
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                StringBuilder timeBuilder;
                // Builds a zero-padded HH:mm string by hand. Hour 9, minute 5 gives "09:05", and
                // hour 14, minute 7 gives "14:07". new StringBuilder().append('0') supplies the leading
                // zero for the hour.
                if (hour >= 10 || minute >= 10) {
                    // Here the hour is under 10 and the minute is at least 10, so only the hour is
                    // padded: hour 7, minute 30 gives 07:30.
                    if (hour < 10) {
                        timeBuilder = new StringBuilder().append('0');
                        timeBuilder.append(hour);
                        timeBuilder.append(':');
                    } else if (minute < 10) {
                        timeBuilder = new StringBuilder();
                        timeBuilder.append(hour);
                        timeBuilder.append(":0");
                    } else {
                        // Both parts have two digits, so no padding is added.
                        timeBuilder = new StringBuilder();
                        timeBuilder.append(hour);
                        timeBuilder.append(':');
                    }
                } else {
                    // Both parts are under 10, so both get a zero: hour 0, minute 0 gives 00:00.
                    timeBuilder = new StringBuilder().append('0');
                    timeBuilder.append(hour);
                    timeBuilder.append(":0");
                }
                // Every branch leaves the minute to be appended last, after the separator that
                // branch chose.
                String time = timeBuilder.append(minute).toString();
                // The modified time is rendered as eight digits in the default time zone so its
                // fields can be cut out by position: year at 0 to 4, month at 4 to 6 and day from
                // 6 onward, the day keeping any leading zero.
                String dateUseMod = new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(modifiedMillis));
                Intrinsics.checkNotNullExpressionValue(dateUseMod, "dateUseMod");
                String month = dateUseMod.substring(4, 6);
                Intrinsics.checkNotNullExpressionValue(month, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String day = dateUseMod.substring(6);
                Intrinsics.checkNotNullExpressionValue(day, "this as java.lang.String).substring(startIndex)");
                String year = dateUseMod.substring(0, 4);
                Intrinsics.checkNotNullExpressionValue(year, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String monthName;
                // Maps the two-digit month to an English abbreviation whatever the locale; 12
                // falls to the default, as would any text not matched.
                switch (month) {
                    case "01":
                        monthName = "Jan";
                        break;
                    case "02":
                        monthName = "Feb";
                        break;
                    case "03":
                        monthName = "Mar";
                        break;
                    case "04":
                        monthName = "Apr";
                        break;
                    case "05":
                        monthName = "May";
                        break;
                    case "06":
                        monthName = "Jun";
                        break;
                    case "07":
                        monthName = "Jul";
                        break;
                    case "08":
                        monthName = "Aug";
                        break;
                    case "09":
                        monthName = "Sep";
                        break;
                    case "10":
                        monthName = "Oct";
                        break;
                    case "11":
                        monthName = "Nov";
                        break;
                    default:
                        monthName = "Dec";
                        break;
                }
                // The text reads as time, month abbreviation, padded day and year; hour 9, minute
                // 5 in month 03 on day 07 starts 09:05, Mar 07, followed by the year.
                modifiedView.setText(time + ", " + monthName + " " + day + ", " + year);
                // Codes 1 to 5 each set one of the small drawables named in the cases; no default
                // case exists, so other codes keep the layout's image.
                switch (fileType) {
                    case 1:
                        typeImage.setImageResource(R.drawable.ic_pdf_small);
                        break;
                    case 2:
                        typeImage.setImageResource(R.drawable.ic_doc_small);
                        break;
                    case 3:
                        typeImage.setImageResource(R.drawable.ic_xls_small);
                        break;
                    case 4:
                        typeImage.setImageResource(R.drawable.ic_ppt_small);
                        break;
                    case 5:
                        typeImage.setImageResource(R.drawable.ic_txt_small);
                        break;
                }
                AlertDialog create;
                if (builder != null) {
                    create = builder.create();
                } else {
                    create = null;
                }
                if (create != null) {
                    // A transparent window background means only the inflated layout draws,
                    // without the dialog's default window background behind it.
                    Window dialogWindow = create.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                Window window;
                if (create != null) {
                    window = create.getWindow();
                } else {
                    window = null;
                }
                WindowManager.LayoutParams layoutParams;
                if (window != null) {
                    layoutParams = window.getAttributes();
                } else {
                    layoutParams = null;
                }
                // Gravity is changed on the attributes object and then written back through
                // setAttributes, which applies it to the window.
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(layoutParams);
                }
                if (create != null) {
                    // Shown first; the dismiss listener set just after still covers any later
                    // dismissal.
                    create.show();
                }
                if (create != null) {
                    // Only this branch attaches a dismiss listener, and it is bound to the files
                    // fragment.
                    create.setOnDismissListener(new DialogDismissListener2(filesFragment, 0));
                }
                // The OK handler receives the dialog, which is null when no activity was attached.
                okButton.setOnClickListener(new DismissClickListener2(create, 1));
                // The bottom sheet closes whether or not a dialog was shown.
                bottomSheet.dismiss();
                return;
            }
            default: {
                // Any kind other than 0 lands here and needs a RecentFilesFragment, or the cast
                // throws ClassCastException.
                RecentFilesFragment recentFragment = (RecentFilesFragment) this.fragment;
                int fileType = this.fileType;
                int index = this.index;
                BottomSheetDialog bottomSheet = this.bottomSheet;
                // Fails at once on a null fragment, as in the other branch.
                Intrinsics.checkNotNullParameter(recentFragment, "this$0");
                FragmentActivity activity = recentFragment.getActivity();
                AlertDialog.Builder builder;
                if (activity != null) {
                    builder = new AlertDialog.Builder(activity);
                } else {
                    builder = null;
                }
                View view = recentFragment.getLayoutInflater().inflate(R.layout.dialog_details, (ViewGroup) null);
                if (builder != null) {
                    builder.setView(view);
                }
                AppCompatImageView typeImage = (AppCompatImageView) view.findViewById(R.id.type_image);
                View okButton = (Button) view.findViewById(R.id.ok_but);
                TextView fileNameView = (TextView) view.findViewById(R.id.file_name_tv);
                TextView sizeView = (TextView) view.findViewById(R.id.tv_size_val);
                TextView pathView = (TextView) view.findViewById(R.id.tv_path_val);
                TextView dateView = (TextView) view.findViewById(R.id.tv_date);
                TextView modifiedView = (TextView) view.findViewById(R.id.tv_modified_val);
                FileListAdapter fileListAdapter = recentFragment.adapter;
                ArrayList<FileItem> filteredFiles;
                if (fileListAdapter != null) {
                    filteredFiles = fileListAdapter.filteredFiles;
                } else {
                    filteredFiles = null;
                }
                Number size;
                String path;
                Long created;
                String fileName;
                Long modified;
                // Same list choice as in the files branch: filteredFiles when it is non-null,
                // otherwise files, with index read against it.
                if (filteredFiles != null) {
                    FileItem item = (FileItem) java.util.Objects.requireNonNull(fileListAdapter != null ? fileListAdapter.filteredFiles : null,
                            "mAdapter?.getFilteredList()!![position]").get(index);
                    fileName = item.name;
                    size = item.size;
                    created = item.date;
                    path = item.path;
                    modified = item.dateModified;
                } else {
                    // A null adapter or files list makes the first checkNotNull throw before any
                    // view is filled.
                    ArrayList<FileItem> files;
                    if (fileListAdapter != null) {
                        files = fileListAdapter.files;
                    } else {
                        files = null;
                    }
                    Intrinsics.checkNotNull(files);
                    fileName = files.get(index).name;
                    FileListAdapter fileListAdapter2 = recentFragment.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter2 != null) {
                        files2 = fileListAdapter2.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    size = files2.get(index).size;
                    FileListAdapter fileListAdapter3 = recentFragment.adapter;
                    ArrayList<FileItem> files3;
                    if (fileListAdapter3 != null) {
                        files3 = fileListAdapter3.files;
                    } else {
                        files3 = null;
                    }
                    Intrinsics.checkNotNull(files3);
                    created = files3.get(index).date;
                    FileListAdapter fileListAdapter4 = recentFragment.adapter;
                    ArrayList<FileItem> files4;
                    if (fileListAdapter4 != null) {
                        files4 = fileListAdapter4.files;
                    } else {
                        files4 = null;
                    }
                    Intrinsics.checkNotNull(files4);
                    modified = files4.get(index).dateModified;
                    FileListAdapter fileListAdapter5 = recentFragment.adapter;
                    ArrayList<FileItem> files5;
                    if (fileListAdapter5 != null) {
                        files5 = fileListAdapter5.files;
                    } else {
                        files5 = null;
                    }
                    Intrinsics.checkNotNull(files5);
                    path = files5.get(index).path;
                }
                // The title fallback reads the same list and index that the values above came
                // from.
                if (fileName == null) {
                    FileListAdapter fileListAdapter6 = recentFragment.adapter;
                    ArrayList<FileItem> source;
                    if ((fileListAdapter6 != null ? fileListAdapter6.filteredFiles : null) != null) {
                        if (fileListAdapter6 != null) {
                            source = fileListAdapter6.filteredFiles;
                        } else {
                            source = null;
                        }
                    } else if (fileListAdapter6 != null) {
                        source = fileListAdapter6.files;
                    } else {
                        source = null;
                    }
                    Intrinsics.checkNotNull(source);
                    fileName = source.get(index).title;
                }
                Integer dotIndex;
                if (fileName != null) {
                    dotIndex = fileName.indexOf(".");
                } else {
                    dotIndex = null;
                }
                Intrinsics.checkNotNull(dotIndex);
                // Here the cut is at the first dot, so report.final.pdf gives report, while
                // .hidden and names without a dot stay whole.
                String title = dotIndex.intValue() > 0
                        ? fileName.substring(0, fileName.indexOf(".")) : fileName;
                // dates are stored in seconds
                long createdMillis = Long.parseLong(created + "000");
                fileNameView.setText(title);
                String formattedSize;
                if (size != null) {
                    double doubleValue = size.doubleValue();
                    formattedSize = AppConstants.formatSize(doubleValue);
                } else {
                    formattedSize = null;
                }
                sizeView.setText(formattedSize);
                pathView.setText(path);
                dateView.setText(new SimpleDateFormat("MMM dd,yyyy").format(Long.valueOf(createdMillis)));
                // Same conversion for the modified time; the created and modified values are never
                // compared with each other.
                long modifiedMillis = Long.parseLong(modified + "000");
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(modifiedMillis);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                StringBuilder timeBuilder;
                // Same padding rules as the files branch: hour 9, minute 45 gives 09:45, and hour
                // 12, minute 3 gives 12:03.
                if (hour >= 10 || minute >= 10) {
                    if (hour < 10) {
                        timeBuilder = new StringBuilder().append('0');
                        timeBuilder.append(hour);
                        timeBuilder.append(':');
                    } else if (minute < 10) {
                        timeBuilder = new StringBuilder();
                        timeBuilder.append(hour);
                        timeBuilder.append(":0");
                    } else {
                        timeBuilder = new StringBuilder();
                        timeBuilder.append(hour);
                        timeBuilder.append(':');
                    }
                } else {
                    timeBuilder = new StringBuilder().append('0');
                    timeBuilder.append(hour);
                    timeBuilder.append(":0");
                }
                String time = timeBuilder.append(minute).toString();
                // Cut by position as above: year at 0 to 4, month at 4 to 6 and day from 6.
                String dateUseMod = new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(modifiedMillis));
                Intrinsics.checkNotNullExpressionValue(dateUseMod, "dateUseMod");
                String month = dateUseMod.substring(4, 6);
                Intrinsics.checkNotNullExpressionValue(month, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String day = dateUseMod.substring(6);
                Intrinsics.checkNotNullExpressionValue(day, "this as java.lang.String).substring(startIndex)");
                String year = dateUseMod.substring(0, 4);
                Intrinsics.checkNotNullExpressionValue(year, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String monthName;
                switch (month) {
                    case "01":
                        monthName = "Jan";
                        break;
                    case "02":
                        monthName = "Feb";
                        break;
                    case "03":
                        monthName = "Mar";
                        break;
                    case "04":
                        monthName = "Apr";
                        break;
                    case "05":
                        monthName = "May";
                        break;
                    case "06":
                        monthName = "Jun";
                        break;
                    case "07":
                        monthName = "Jul";
                        break;
                    case "08":
                        monthName = "Aug";
                        break;
                    case "09":
                        monthName = "Sep";
                        break;
                    case "10":
                        monthName = "Oct";
                        break;
                    case "11":
                        monthName = "Nov";
                        break;
                    default:
                        monthName = "Dec";
                        break;
                }
                modifiedView.setText(time + ", " + monthName + " " + day + ", " + year);
                // Same icon codes 1 to 5; other values keep the layout's image.
                switch (fileType) {
                    case 1:
                        typeImage.setImageResource(R.drawable.ic_pdf_small);
                        break;
                    case 2:
                        typeImage.setImageResource(R.drawable.ic_doc_small);
                        break;
                    case 3:
                        typeImage.setImageResource(R.drawable.ic_xls_small);
                        break;
                    case 4:
                        typeImage.setImageResource(R.drawable.ic_ppt_small);
                        break;
                    case 5:
                        typeImage.setImageResource(R.drawable.ic_txt_small);
                        break;
                }
                AlertDialog create;
                if (builder != null) {
                    create = builder.create();
                } else {
                    create = null;
                }
                if (create != null) {
                    Window dialogWindow = create.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                Window window;
                if (create != null) {
                    window = create.getWindow();
                } else {
                    window = null;
                }
                WindowManager.LayoutParams layoutParams;
                if (window != null) {
                    layoutParams = window.getAttributes();
                } else {
                    layoutParams = null;
                }
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(layoutParams);
                }
                // No dismiss listener is attached in this branch, only the OK button handler
                // below.
                if (create != null) {
                    create.show();
                }
                okButton.setOnClickListener(new DismissClickListener2(create, 3));
                // The bottom sheet is dismissed even when the builder, and so the dialog, is null.
                bottomSheet.dismiss();
                return;
            }
        }
    }
}

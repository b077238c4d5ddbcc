/*
 * Handles taps on bottom-sheet entries, with the behaviour chosen by an integer mode fixed at
 * construction. In mode 0 it starts a FinishSelectionTask thread for a row of a
 * RecentFilesFragment and then closes the sheet. In mode 1 it logs an analytics event and builds a
 * bottom-aligned details dialog from the PdfDisplayActivity's current document item. That dialog
 * shows name, size, path, date, modified time and a type icon chosen by position, and the sheet is
 * closed once the dialog is shown. Any other mode makes a click do nothing. The sheet is always
 * held in owner, and the fragment or activity in host.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.DialogDismissListener;
import app.callbacks.MiscHelpers;
// library case only, out of the build: picture-selector preview
/*
import app.callbacks.PreviewWrapper;
*/
import app.model.FileItem;
import app.fileopen.AppConstants;
/*
import app.media.MediaAdapter;
*/

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
/*
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity;
*/

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every field is final, so one instance keeps the same mode, sheet, host and position for all its
 * clicks.
 */
public final class ActionClickListener4 implements View.OnClickListener {
  /**
   * Picks the branch in onClick: 0 runs the recent-files task, 1 opens the details dialog, and any
   * other value leaves the click with no effect.
   */
  public final int mode;
  /**
   * The BottomSheetDialog to dismiss; it is cast without a check in modes 0 and 1, so any other
   * type throws ClassCastException on click.
   */
  public final Object owner;
  /**
   * Must be a RecentFilesFragment in mode 0 and a PdfDisplayActivity in mode 1, or the cast in
   * onClick throws.
   */
  public final Object host;
  /**
   * In mode 0 the row handed to FinishSelectionTask; in mode 1 the file type, where only 1 to 5
   * change the icon.
   */
  public final int position;

  public ActionClickListener4(int position, int mode, Object owner, Object host) {
    this.mode = mode;
    this.owner = owner;
    this.host = host;
    this.position = position;
  }
  
  /**
   * Fixes mode 1 for the details dialog; host and owner come in the opposite order from the
   * general constructor, so swapping them fails only at click time.
   */
  public ActionClickListener4(int position, PdfDisplayActivity host, BottomSheetDialog owner) {
    this.mode = 1;
    this.host = host;
    this.position = position;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0: {
        BottomSheetDialog dialog = (BottomSheetDialog) this.owner;
        RecentFilesFragment fragment = (RecentFilesFragment) this.host;
        int position = this.position;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The task runs on its own thread so the click returns at once, and the sheet is dismissed
        // without waiting for it.
        FinishSelectionTask thread = new FinishSelectionTask(fragment, position);
        thread.start();
        dialog.dismiss();
        break;
      }
      case 1: {
        PdfDisplayActivity activity = (PdfDisplayActivity) this.host;
        int position = this.position;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter((BottomSheetDialog) this.owner, "$bottomSheetDialog");
        // analytics may be null, in which case the event is skipped and the dialog still opens.
        FirebaseAnalytics firebaseAnalytics = activity.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("viewer_screen_bottom_sheet_details", null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        int activityPdfDisplay = R.layout.dialog_details;
        View view2 = inflater.inflate(activityPdfDisplay, null);
        builder.setView(view2);
        AppCompatImageView imageView = view2.findViewById(R.id.type_image);
        Button okButton = view2.findViewById(R.id.ok_but);
        TextView nameView = view2.findViewById(R.id.file_name_tv);
        TextView sizeView = view2.findViewById(R.id.tv_size_val);
        TextView pathView = view2.findViewById(R.id.tv_path_val);
        TextView dateView = view2.findViewById(R.id.tv_date);
        TextView modifiedView = view2.findViewById(R.id.tv_modified_val);
        // Every shown value comes from this one item; with no item the name stays null and the
        // index check below throws, so a document must be loaded first.
        FileItem item = activity.documentItem;
        String fileNameStr;
        if (item != null) {
            fileNameStr = item.title;
        } else {
            fileNameStr = null;
        }
        Number sizeValue = null;
        if (item != null) {
            sizeValue = item.size;
        }
        // Date and modified time both come from the same item.date value, read twice.
        Long timeSec1 = item != null ? item.date : null;
        Long timeSec = item != null ? item.date : null;
        String pathVal;
        if (item != null) {
            pathVal = item.path;
        } else {
            pathVal = null;
        }
        // title wins; name is used only when title is null.
        if (fileNameStr == null) {
            if (item != null) {
                fileNameStr = item.name;
            } else {
                fileNameStr = null;
            }
        }
        Integer index = fileNameStr != null ? fileNameStr.indexOf(".") : null;
        Intrinsics.checkNotNull(index);
        String displayName;
        // Only a dot after the first character cuts the name: "report.pdf" shows "report", while
        // ".pdf" (index 0) and "notes" (index -1) stay whole; only the first dot counts, so
        // "a.b.pdf" shows "a".
        if (index > 0) {
            displayName = fileNameStr.substring(0, index);
        } else {
            displayName = fileNameStr;
        }
        // seconds to milliseconds
        long dateLong = Long.parseLong(timeSec1 + "000");
        nameView.setText(displayName);
        String sizeText = null;
        // With no size the text stays null, and setText(null) leaves the field empty.
        if (sizeValue != null) {
            double d = sizeValue.doubleValue();
            String str2 = AppConstants.SIZE_UNIT;
            sizeText = AppConstants.formatSize(d);
        }
        sizeView.setText(sizeText);
        pathView.setText(pathVal);
        // Uses the default locale and time zone: a short month name, a two-digit day, a comma with
        // no space after it, then the four-digit year.
        String finalDate = new SimpleDateFormat("MMM dd,yyyy").format(dateLong);
        dateView.setText(finalDate);
        // Appending "000" to the decimal text multiplies the seconds by 1000, so 1700000000
        // becomes 1700000000000; a null date becomes "null000" and parseLong throws
        // NumberFormatException.
        long modLong = Long.parseLong(timeSec + "000");
        // Calendar.getInstance uses the default time zone, the same one the date line above was
        // formatted in.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(modLong);
        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        int minInt = calendar.get(Calendar.MINUTE);
        String modifTime;
        // Pads hour and minute to two digits each: hour 9 and minute 5 give "09:05", hour 9 and
        // minute 30 give "09:30", hour 14 and minute 7 give "14:07", hour 14 and minute 30 give
        // "14:30".
        if (hourInt < 10 && minInt < 10) {
            StringBuilder str5 = new StringBuilder();
            str5.append("0");
            str5.append(hourInt);
            str5.append(":0");
            str5.append(minInt);
            modifTime = str5.toString();
        } else if (hourInt < 10) {
            StringBuilder str4 = new StringBuilder().append('0');
            str4.append(hourInt);
            str4.append(':');
            str4.append(minInt);
            modifTime = str4.toString();
        } else if (minInt < 10) {
            modifTime = hourInt + ":0" + minInt;
        } else {
            StringBuilder str5 = new StringBuilder();
            modifTime = str5.append(hourInt).append(':').append(minInt).toString();
        }
        // yyyyMMdd always yields eight digits, so fixed slices take the year from 0 to 4, the
        // month from 4 to 6 and the day from 6 on; the day keeps its leading zero.
        String useModify = new SimpleDateFormat("yyyyMMdd").format(modLong);
        Intrinsics.checkNotNullExpressionValue(useModify, "dateUseMod");
        String monthStr = useModify.substring(4, 6);
        Intrinsics.checkNotNullExpressionValue(monthStr, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String dayStr = useModify.substring(6);
        Intrinsics.checkNotNullExpressionValue(dayStr, "this as java.lang.String).substring(startIndex)");
        String yearStr = useModify.substring(0, 4);
        Intrinsics.checkNotNullExpressionValue(yearStr, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // month number to short name; anything unmatched falls back to "Dec"
        String modifMonth = "Dec";
        // hashCode narrows the case and equals confirms it: "01" hashes to 48*31+49 = 1537, while
        // "12" hashes to 1569, which has no case, so December comes from the starting value.
        switch (monthStr.hashCode()) {
            case 1537:
                if(!monthStr.equals("01")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Jan";
                }
                break;
            case 1538:
                if(!monthStr.equals("02")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Feb";
                }
                break;
            case 1539:
                if(!monthStr.equals("03")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Mar";
                }
                break;
            case 1540:
                if(!monthStr.equals("04")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Apr";
                }
                break;
            case 1541:
                if(!monthStr.equals("05")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "May";
                }
                break;
            case 1542:
                if(!monthStr.equals("06")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Jun";
                }
                break;
            case 1543:
                if(!monthStr.equals("07")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Jul";
                }
                break;
            case 1544:
                if(!monthStr.equals("08")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Aug";
                }
                break;
            case 1545:
                if(!monthStr.equals("09")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Sep";
                }
                break;
            case 1567:
                if(!monthStr.equals("10")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Oct";
                }
                break;
            case 1568:
                if(!monthStr.equals("11")) {
                    modifMonth = "Dec";
                } else {
                    modifMonth = "Nov";
                }
                break;
        }
        // Hour 9, minute 5, month "03" and day "07" give "09:05, Mar 07, " followed by the year.
        modifiedView.setText(modifTime + ", " + modifMonth + " " + dayStr + ", " + yearStr);

        // A position outside 1 to 5 keeps whatever image the layout defines.
        switch (position) {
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
        }
        AlertDialog dialog = builder.create();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        Window backgroundWindow = dialog.getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window = dialog.getWindow();
        // The attributes are changed and passed back through setAttributes so that the window
        // applies the BOTTOM gravity.
        WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
        }
        if (window != null) {
            window.setAttributes(params);
        }
        dialog.show();
        dialog.setOnDismissListener(new DialogDismissListener(activity, 2));

        // The sheet is closed only after the details dialog is shown and wired up, so the details
        // stay on screen in its place.
        okButton.setOnClickListener(new DialogDismissListener3(dialog, 4));
        ((BottomSheetDialog) this.owner).dismiss();
        break;
      }
      default: {
        // library case, out of the build: picture-selector media adapter preview click
        /*
        MediaAdapter adapter = (MediaAdapter) this.owner;
        MediaAdapter.MediaViewHolder holder = (MediaAdapter.MediaViewHolder) this.host;
        int position = this.position;

        // A negative adapter position means the holder is no longer bound, so the click is
        // ignored.
        if (adapter.itemListener != null && holder.getAbsoluteAdapterPosition() >= 0) {
          MediaAdapter.MediaItemListener listener = adapter.itemListener;
          int posPreview = holder.getAbsoluteAdapterPosition();
          bb.a_2 media = adapter.getItem(position);

          PictureSelectorPreviewWeChatStyleActivity activityIn = (PictureSelectorPreviewWeChatStyleActivity) ((PreviewWrapper) listener).activity;
          int previewFlag = PictureSelectorPreviewWeChatStyleActivity.b0;
          if (activityIn.D != null && media != null) {
            if (activityIn.I(media.I, elvibex.office.reader.documentapp.filemanager.R)) {
              if (!activityIn.G) {
                // When not in this mode the pager index comes from the media item, shifted down by
                // one when Q is set.
                posPreview = activityIn.Q ? media.t - 1 : media.t;
              }

              activityIn.D.setCurrentItem(posPreview);
            }
          }
        }
        */
      }
    }
  }
}

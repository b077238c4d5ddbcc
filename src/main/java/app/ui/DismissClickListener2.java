/*
 * Closes an AlertDialog on click, with the branch picked by a mode fixed at construction. Modes 0
 * to 2 skip a null dialog. Every other mode passes it through Kotlin's null check, which throws on
 * null. Apart from that, every branch only calls dismiss().
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener2 implements View.OnClickListener {
  /**
   * Any int is accepted; values above 5 go to the default branch, such as the 9 passed for the
   * rename dialog's cancel button.
   */
  public final int mode;
  /**
   * May be null only in modes 0 to 2; the other modes throw on click when it is null.
   */
  public final AlertDialog dialog;

  public DismissClickListener2(AlertDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
        switch (this.mode) {
            // Modes 0, 1 and 2 behave the same: a null dialog makes the click a no-op instead of
            // an error.
            case 0: {
                AlertDialog alertDialog2 = this.dialog;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                break;
            }
            case 1: {
                AlertDialog alertDialog2 = dialog;
                int filesFragment = FilesFragment.NO_FILTER;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                break;
            }
            case 2: {
                AlertDialog alertDialog2 = dialog;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                break;
            }
            // From mode 3 on, a null dialog makes checkNotNullParameter throw before dismiss is
            // reached.
            case 3: {
                AlertDialog shownDialog = dialog;
                Intrinsics.checkNotNullParameter(shownDialog, "$dialog");
                shownDialog.dismiss();
                break;
            }
            case 4: {
                AlertDialog shownDialog = dialog;
                Intrinsics.checkNotNullParameter(shownDialog, "$dialog");
                shownDialog.dismiss();
                break;
            }
            case 5: {
                AlertDialog shownDialog = dialog;
                Intrinsics.checkNotNullParameter(shownDialog, "$dialog");
                shownDialog.dismiss();
                break;
            }
            default: {
                AlertDialog shownDialog = dialog;
                int pdfOpenActivity = PdfOpenActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(shownDialog, "$dialog");
                shownDialog.dismiss();
            }
        }
    }
}

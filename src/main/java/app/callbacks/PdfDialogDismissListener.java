/*
 * Handles the dismissal of two dialogs on a PdfDisplayActivity. Kind 0 marks the menu closed and
 * reapplies the system UI. Any other kind shows search tutorial 1 once, using the
 * SEARCH_OVERLAY_COUNT preference as a "seen" flag. A missing value reads as 0, so the tutorial
 * appears on the first dismissal. Writing 1 afterwards keeps it from showing again.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.content.DialogInterface;

import app.fileopen.AppPreferences;

public final class PdfDialogDismissListener implements DialogInterface.OnDismissListener {
    public final PdfDisplayActivity activity;
    // Selects which dialog's dismissal is handled.
    public final int kind;

    public PdfDialogDismissListener(PdfDisplayActivity pdfDisplayActivity, int i) {
        this.kind = i;
        this.activity = pdfDisplayActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                PdfDisplayActivity pdfDisplayActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfDisplayActivity, "this$0");
                // The flag is cleared first, so applySystemUi runs with menuOpen already false.
                pdfDisplayActivity.menuOpen = false;
                pdfDisplayActivity.applySystemUi();
                return;
            }
            default: {
                PdfDisplayActivity pdfDisplayActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfDisplayActivity, "this$0");
                AppPreferences appPreferences = pdfDisplayActivity.preferences;
                // If preferences is null, the dismissal fails with an uninitialized-property
                // exception naming preferenceAdapter; the throw null after that call is never
                // reached.
                if (appPreferences != null) {
                    // Show the search tutorial only the first time.
                    if (appPreferences.prefs.getInt("SEARCH_OVERLAY_COUNT", 0) == 0) {
                        pdfDisplayActivity.showTutorial(1);
                        // The field is read again before writing, and the same null rule applies
                        // to this read.
                        AppPreferences currentPreferences = pdfDisplayActivity.preferences;
                        if (currentPreferences != null) {
                            // Any non-zero count suppresses the tutorial, so storing 1 is enough.
                            currentPreferences.editor.putInt("SEARCH_OVERLAY_COUNT", 1);
                            currentPreferences.editor.commit();
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                throw null;
            }
        }
    }
}

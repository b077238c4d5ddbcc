/*
 * Dismiss listener that runs one of three cleanup actions chosen by type, each on a target object
 * whose class the type fixes. Type 0 clears a menu-opening flag on a FavouritesFragment, type 1
 * clears a sort-menu flag on a FilesActivity and reapplies its system UI flags, and any other type
 * shows a one-time create-PDF tutorial overlay on a MainActivity.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import app.fileopen.AppPreferences;
import tutorial.TutorialHelper;
import tutorial.TutorialStep;
import androidx.core.content.ContextCompat;
import app.callbacks.EnableViewAction;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.cardview.widget.CardView;

/**
 * The type and target must agree: 0 needs a FavouritesFragment, 1 a FilesActivity and any other
 * value a MainActivity, or onDismiss fails with a ClassCastException.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DismissHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i2 = this.type;
        if (i2 == 0) {
            FavouritesFragment favouritesFragment = (FavouritesFragment) this.target;
            Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
            favouritesFragment.isMenuOpening = false;
        } else if (i2 == 1) {
            FilesActivity filesActivity = (FilesActivity) this.target;
            boolean z = FilesActivity.filesScreenReady;
            Intrinsics.checkNotNullParameter(filesActivity, "this$0");
            filesActivity.isSortMenuBusy = false;
            filesActivity.applySystemUiFlags();
        } else {
            MainActivity mainActivity = (MainActivity) this.target;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            // The overlay is shown at most once per stored preference: the flag is written and
            // committed before the card is looked up, so if getCreatePdfCard returns null the
            // overlay is still marked shown and is not tried again.
            if (!mainActivity.getPreferenceAdapter().prefs.getBoolean("IS_CREATE_PDF_OVERLAY_SHOWN", false)) {
                AppPreferences e2 = mainActivity.getPreferenceAdapter();
                e2.editor.putBoolean("IS_CREATE_PDF_OVERLAY_SHOWN", true);
                e2.editor.commit();
                CardView cardView = mainActivity.getCreatePdfCard();
                if (cardView != null) {
                    String string = mainActivity.getString(R.string.create_pdf);
                    String string2 = mainActivity.getString(R.string.tap_to_create_pdf_file);
                    // The step is fully configured, including fonts and icon, before show is
                    // called on it and before it is handed to TutorialHelper; the color fields
                    // take resource ids, not color values.
                    TutorialStep overlayTarget = new TutorialStep(cardView, string, string2);
                    overlayTarget.targetColor = R.color.pdf_color;
                    overlayTarget.alpha = 1.0f;
                    overlayTarget.innerCircleColor = R.color.white;
                    overlayTarget.titleTextSize = 25;
                    overlayTarget.descriptionTextSize = 15;
                    overlayTarget.titleTextColor = R.color.white;
                    overlayTarget.descriptionTextColor = R.color.white;
                    Typeface typeface = Typeface.SANS_SERIF;
                    // Typeface.SANS_SERIF is a platform constant; the else branch throws rather
                    // than leave the fonts unset.
                    if (typeface != null) {
                        overlayTarget.titleFont = typeface;
                        overlayTarget.descriptionFont = typeface;
                        overlayTarget.focusColor = R.color.black;
                        overlayTarget.drawShadow = true;
                        overlayTarget.isOutsideTouchable = true;
                        overlayTarget.tintTarget = true;
                        overlayTarget.icon(ContextCompat.getDrawable(mainActivity.getApplicationContext(), R.drawable.ic_add));
                        overlayTarget.transparentTarget = false;
                        overlayTarget.iconSize = 27;
                        overlayTarget.show();
                        TutorialHelper.show(mainActivity, overlayTarget, new EnableViewAction());
                    } else {
                        throw new IllegalArgumentException("Cannot use a null typeface");
                    }
                }
            }
        }
    }
}

/*
 * Maps the index fixed at construction to a radio position and passes it to
 * LanguageSelectionActivity.updateRadioSelection when the view is clicked. Indexes 0 to 6 each
 * have their own position, and every other index, including negative ones, falls through to
 * position 9. Each branch also reads DEFAULT_SELECTION and checks the activity for null before the
 * update.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.LanguageSelectionActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Click handler that passes a fixed selection index to the language screen
public final class LanguageClickListener implements View.OnClickListener {
        public final int index;
        public final LanguageSelectionActivity activity;

        public LanguageClickListener(LanguageSelectionActivity activity, int index) {
            this.index = index;
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // The index is translated, not passed on as it is. For example, index 0 selects
            // position 12, index 3 selects 7, and index 8 or -1 reaches the default and selects 9.
            switch (index) {
                case 0:
                    LanguageSelectionActivity activity = this.activity;
                    int defaultSelection = LanguageSelectionActivity.DEFAULT_SELECTION;
                    // Throws NullPointerException before any update if the listener was built with
                    // a null activity. Every branch repeats this check.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.updateRadioSelection(12);
                    break;
                case 1:
                    LanguageSelectionActivity activity1 = this.activity;
                    int defaultSelection1 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity1, "this$0");
                    // Index 1 selects position 0 and index 2 selects position 1. The positions are
                    // shifted from the indexes, not equal to them.
                    activity1.updateRadioSelection(0);
                    break;
                case 2:
                    LanguageSelectionActivity activity2 = this.activity;
                    int defaultSelection2 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity2, "this$0");
                    activity2.updateRadioSelection(1);
                    break;
                case 3:
                    LanguageSelectionActivity activity3 = this.activity;
                    int defaultSelection3 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity3, "this$0");
                    // The eight positions 12, 0, 1, 7, 11, 14, 5 and 9 are all different, so no
                    // two indexes select the same radio entry.
                    activity3.updateRadioSelection(7);
                    break;
                case 4:
                    LanguageSelectionActivity activity4 = this.activity;
                    int defaultSelection4 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity4, "this$0");
                    activity4.updateRadioSelection(11);
                    break;
                case 5:
                    LanguageSelectionActivity activity5 = this.activity;
                    int defaultSelection5 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity5, "this$0");
                    activity5.updateRadioSelection(14);
                    break;
                case 6:
                    LanguageSelectionActivity activity6 = this.activity;
                    int defaultSelection6 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity6, "this$0");
                    activity6.updateRadioSelection(5);
                    break;
                // Any index outside 0 to 6 lands here, so a new list entry needs its own case to
                // get any position other than 9.
                default:
                    LanguageSelectionActivity activity7 = this.activity;
                    int defaultSelection7 = LanguageSelectionActivity.DEFAULT_SELECTION;
                    Intrinsics.checkNotNullParameter(activity7, "this$0");
                    activity7.updateRadioSelection(9);
                    break;
            }
        }
    }

/*
 * Turns a click on one of eight entries into a fixed radio index, which is passed to
 * LanguageSelectionActivity.updateRadioSelection; that method does the actual selecting. The kind
 * given at construction chooses the index. Kinds 0 to 6 each have their own case, and every other
 * value falls to the default. The indices are in no particular order, and no two kinds share an
 * index. This switch is the only record of which entry sets which index.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.LanguageSelectionActivity;

import android.view.View;

public final class LanguageMenuClickListener implements View.OnClickListener {
    public final LanguageSelectionActivity activity;
    // Selects which language entry was clicked.
    public final int kind;

    /**
     * The kind is not range-checked. Negative values and values above 6 are accepted here and
     * reach the default case on click.
     */
    public LanguageMenuClickListener(LanguageSelectionActivity languageSelectionActivity, int i) {
        this.kind = i;
        this.activity = languageSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind to index: 0→11, 1→15, 2→3, 3→6, 4→10, 5→2, 6→4, anything else→8.
        switch (this.kind) {
            case 0: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                // This throws if the listener was built with a null activity, before any selection
                // changes.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(11);
                return;
            }
            case 1: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(15);
                return;
            }
            case 2: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(3);
                return;
            }
            case 3: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // For example, a listener built with kind 3 calls updateRadioSelection(6).
                activity.updateRadioSelection(6);
                return;
            }
            case 4: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(10);
                return;
            }
            case 5: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(2);
                return;
            }
            case 6: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(4);
                return;
            }
            default: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // This is reached for kind 7 and for any value outside 0 to 6.
                activity.updateRadioSelection(8);
                return;
            }
        }
    }
}

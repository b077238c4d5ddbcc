/*
 * Turns a click on one of eight entries into a fixed radio index, which is passed to
 * LanguageSelectionActivity.updateRadioSelection; that method does the actual selecting. The kind
 * given at construction chooses the index. Kinds 0 to 6 each have their own case, and every other
 * value falls to the default. The indices do not follow kind order, and no two kinds share an
 * index. This switch is the only link between an entry and its index.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.LanguageSelectionActivity;

import android.view.View;

public final class LanguageChoiceClickListener implements View.OnClickListener {
    public final LanguageSelectionActivity activity;
    // Selects which language entry was clicked.
    public final int kind;

    /**
     * The kind is not range-checked. Negative values and values above 6 are accepted here and
     * reach the default case on click.
     */
    public LanguageChoiceClickListener(LanguageSelectionActivity languageSelectionActivity, int i) {
        this.kind = i;
        this.activity = languageSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind to index: 0→0, 1→13, 2→1, 3→4, 4→8, 5→12, 6→15, anything else→6.
        switch (this.kind) {
            case 0: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                // This throws if the listener was built with a null activity, before any selection
                // changes.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(0);
                return;
            }
            case 1: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // For example, a listener built with kind 1 calls updateRadioSelection(13), not 1.
                activity.updateRadioSelection(13);
                return;
            }
            case 2: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(1);
                return;
            }
            case 3: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(4);
                return;
            }
            case 4: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(8);
                return;
            }
            case 5: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(12);
                return;
            }
            case 6: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateRadioSelection(15);
                return;
            }
            default: {
                LanguageSelectionActivity activity = this.activity;
                int i = LanguageSelectionActivity.DEFAULT_SELECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // This is reached for kind 7 and for any value outside 0 to 6.
                activity.updateRadioSelection(6);
                return;
            }
        }
    }
}

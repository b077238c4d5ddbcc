package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import tutorial.TutorialHelper;
import tutorial.TutorialStep;

/**
 * Listener of the create-PDF tip. The tip closes by itself, so once it is shown nothing is left to
 * switch on.
 */
public final class EnableViewAction extends TutorialHelper.Listener {
    @Override
    public final void onShown(TutorialStep view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}

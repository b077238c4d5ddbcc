package app.callbacks;

import app.runtime.Intrinsics;
import app.widget.ToggleView;

/**
 * Toggle action that switches a ToggleView to its enabled state.
 */
public final class EnableViewAction extends ToggleView.Action {
    @Override
    public final void apply(ToggleView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setEnabledState(true);
    }
}

package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Tap-target listener that closes the hint as tapped when its target is clicked.
 */
public final class EnableViewAction extends TapTargetView.Listener {
    @Override
    public final void onTargetClick(TapTargetView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.dismiss(true);
    }
}

/*
 * Forwards the hardware back key to its FilesFragment. Only the key-up event of KEYCODE_BACK calls
 * handleBackPress and is reported as consumed; key-down and every other key return false, so the
 * view keeps its normal handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackKeyListener implements View.OnKeyListener {
    public final FilesFragment owner;

    public BackKeyListener(FilesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        FilesFragment fragment = this.owner;
        int noFilter = FilesFragment.NO_FILTER;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean retValue;
        // Acting on ACTION_UP alone means one press calls handleBackPress once, not once for down
        // and again for up.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.handleBackPress();
            retValue = true;
        }
        else{
            retValue = false;
        }
        return retValue;
    }
}

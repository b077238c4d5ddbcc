/*
 * Click listener that does nothing for any action beyond reading FilesFragment.NO_FILTER when the
 * action is non-zero.
 */
package app.ui;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    public final int action;

    public PlaceholderClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch(action){
            case 0: {
                return;
            }
            default: {
                int noFilter = FilesFragment.NO_FILTER;
                return;
            }
        }
    }
}

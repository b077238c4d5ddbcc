/*
 * Provides a click listener that swallows clicks; the type code is stored, but every case returns
 * without side effects.
 */
package app.ui;

import android.view.View;

/**
 * Click listener that only consumes the click without any further action.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public final int type;

    public NoOpClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    int noFilter = FilesFragment.NO_FILTER;
                    return;
                }
            default:
                {
                    return;
                }
        }
    }
}

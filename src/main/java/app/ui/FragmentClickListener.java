package app.ui;

import android.view.View;

/**
 * Each kind reads one fragment's static field; kind 0 is favourites, 1 files, anything else recent
 * files.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;

    public FragmentClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Each click only reads a static field of the fragment class and does nothing else.
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                int i2 = FilesFragment.NO_FILTER;
                return;
            }
            default: {
                return;
            }
        }
    }
}

/*
 * Clears the files screen's ad placeholder when its ad fails to load: the activity's loading and
 * loaded flags are reset, then the shimmer and the ad layout are hidden.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FilesLoadingDismisser extends AdListener
{
    public final FilesActivity activity;

    public FilesLoadingDismisser(final FilesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError adError) {
        final FilesActivity activity = this.activity;
        // Both flags end false, so after a failure the activity reads neither loading nor loaded.
        activity.adLoading = false;
        activity.adLoaded = false;
        final View shimmerView = activity.shimmerView;
        // Each view is null-checked, so a failure arriving before a view is set leaves that view
        // alone.
        if (shimmerView != null) {
            // Gone, so the view takes no layout space.
            shimmerView.setVisibility(View.GONE);
        }
        // The same shimmer field is read again as a ShimmerFrameLayout to stop its animation after
        // hiding it.
        final ShimmerFrameLayout shimmerLayout = activity.shimmerView;
        if (shimmerLayout != null) {
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
            }
        }
        final View adLayout = activity.adLayout;
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}

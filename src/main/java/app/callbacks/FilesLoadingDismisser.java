package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.animation.ValueAnimator;
import android.view.View;

import ads.AdError;
import ads.AdListener;

import com.facebook.shimmer.ShimmerFrameLayout;

import shimmer.ShimmerDrawable;

public final class FilesLoadingDismisser extends AdListener
{
    public final FilesActivity activity;

    public FilesLoadingDismisser(final FilesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(final AdError adError) {
        final FilesActivity activity = this.activity;
        activity.adLoading = false;
        activity.adLoaded = false;
        final View shimmerView = activity.shimmerLayout;
        if (shimmerView != null) {
            // 8 is View.GONE, so the view takes no layout space.
            shimmerView.setVisibility(8);
        }
        final ShimmerFrameLayout shimmerLayout = activity.shimmerLayout;
        if (shimmerLayout != null) {
            final ShimmerDrawable drawable = shimmerLayout.mShimmerDrawable;
            final ValueAnimator animator = drawable.mValueAnimator;
            // The animator is cancelled only when it has started, so hidden shimmers do not keep
            // running.
            if (animator != null && animator.isStarted()) {
                drawable.mValueAnimator.cancel();
            }
        }
        final View adLayout = activity.adLayout;
        if (adLayout != null) {
            adLayout.setVisibility(8);
        }
    }
}

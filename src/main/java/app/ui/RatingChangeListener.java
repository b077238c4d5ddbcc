/*
 * Reacts to a user changing a star rating. It rounds the rating up to a whole star, re-targets and
 * then drops a pending animator kept in a shared one-element array, and sets the action button's
 * enabled state, tint and label from the result. Programmatic changes, including its own setRating
 * call, are ignored because only fromUser events are handled.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.Button;
import android.widget.RatingBar;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import kotlin.jvm.internal.Intrinsics;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    /**
     * One-element arrays shared with whoever created this listener. Clearing animators[0] here is
     * visible to the creator, and counter[0] chooses the animator's start value.
     */
    public final ObjectAnimator[] animators;
    public final int[] counter;
    public final Button button;
    public final MaterialRatingBar ratingBar;

    public RatingChangeListener(ObjectAnimator[] animators, int[] counter, Button button, MaterialRatingBar ratingBar) {
        this.animators = animators;
        this.counter = counter;
        this.button = button;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        ObjectAnimator[] anims = this.animators;
        int[] counts = this.counter;
        Button actionButton = this.button;
        RatingBar materialBar = this.ratingBar;
        Intrinsics.checkNotNullParameter(anims, "$anim");
        Intrinsics.checkNotNullParameter(counts, "$counter");
        // If an animator is still stored, its float range is reset to start at 0 when counter[0]
        // is 0 (otherwise at 5) and to end at the rounded rating. Its listeners are then removed
        // and the slot is set to null, so this happens at most once per stored animator.
        if (fromUser) {
            ObjectAnimator objectAnimator = anims[0];
            if (objectAnimator != null) {
                if (counts[0] == 0) {
                    objectAnimator.setFloatValues(0.0f, (float) Math.ceil((double) rating));
                    bar.clearAnimation();
                    Animator animator = anims[0];
                    if (animator != null) {
                        animator.removeAllListeners();
                    }
                    anims[0] = null;
                } else {
                    objectAnimator.setFloatValues(5.0f, (float) Math.ceil((double) rating));
                    bar.clearAnimation();
                    Animator animator2 = anims[0];
                    if (animator2 != null) {
                        animator2.removeAllListeners();
                    }
                    anims[0] = null;
                }
            }
            // Rounding up makes any partial star count as a whole one: 2.3 becomes 3 and 0.4
            // becomes 1; only exactly 0 stays 0.
            bar.setRating((float) Math.ceil((double) rating));
            // A rating of 0 disables the button and applies the first tint. Otherwise the label
            // depends on ratingBar's value: above 0 and up to 3 gives feedback, and anything
            // higher gives rate_us, both enabled with the second tint. Example: a tap at 3.2
            // rounds to 4 and shows rate_us.
            if (bar.getRating() == 0.0f) {
                actionButton.setEnabled(false);
                actionButton.getBackground().setColorFilter(Color.parseColor("#Deafb5"), PorterDuff.Mode.SRC_ATOP);
            } else if (materialBar.getRating() <= 0.0f || materialBar.getRating() > 3.0f) {
                actionButton.setEnabled(true);
                actionButton.getBackground().setColorFilter(Color.parseColor("#e9665e"), PorterDuff.Mode.SRC_ATOP);
                actionButton.setText(R.string.rate_us);
            } else {
                actionButton.setEnabled(true);
                actionButton.getBackground().setColorFilter(Color.parseColor("#e9665e"), PorterDuff.Mode.SRC_ATOP);
                actionButton.setText(R.string.feedback);
            }
        }
    }
}

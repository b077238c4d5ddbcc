/*
 * Drives a two-step rating-bar animation through one-element arrays shared with
 * RatingChangeListener: counter[0] counts finished runs and animators[0] holds the current
 * ObjectAnimator. When the animation it listens to ends, it either starts a reverse run or, from
 * the second end on, releases the animator.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingAnimatorListener extends AnimatorListenerAdapter {
    public final int[] counter;
    public final android.animation.ObjectAnimator[] animators;
    public final MaterialRatingBar ratingBar;

    public RatingAnimatorListener(int[] counter, android.animation.ObjectAnimator[] animators, MaterialRatingBar ratingBar) {
        this.counter = counter;
        this.animators = animators;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int[] counter = this.counter;
        counter[0] = counter[0] + 1;
        // Example: counter goes from 0 to 1 on the first end, so a 1000 ms run from 5 to 0 starts;
        // on a later call it reaches 2 and the slot is cleared instead.
        if (counter[0] < 2) {
            animators[0] = ObjectAnimator.ofFloat(ratingBar, "rating", new float[]{5.0f, 0.0f});
            animators[0].setDuration(1000L);
            animators[0].start();
            return;
        }
        if (animators[0] != null) {
            ratingBar.clearAnimation();
            Animator it = animators[0];
            it.removeAllListeners();
            animators[0] = null;
        }
    }
}

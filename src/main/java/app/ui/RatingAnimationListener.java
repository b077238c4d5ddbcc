/*
 * Counts animation ends in a shared one-element counter and, on the first end, starts a one-second
 * animator that moves the rating bar's rating from 5 to 0, keeping it in a shared one-element
 * animator slot. On the second and later ends it clears the bar's animation, strips the slot's
 * listeners and empties the slot.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import kotlin.jvm.internal.Intrinsics;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingAnimationListener extends AnimatorListenerAdapter {
    public final int[] counter;
    public final ObjectAnimator[] animators;
    public final MaterialRatingBar ratingBar;

    public RatingAnimationListener(int[] counter, ObjectAnimator[] animators, MaterialRatingBar ratingBar) {
        super();
        this.counter = counter;
        this.animators = animators;
        this.ratingBar = ratingBar;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationCancel(Animator animation) {
        // Cancellation leaves the counter unchanged.
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
         int[] counter = this.counter;
        // Example: counter 0 becomes 1, so a new animator starts; the next end makes it 2 and
        // takes the teardown path.
        int count = counter[0] + 1;
        counter[0] = count;
        if (count >= 2) {
             ObjectAnimator[] animators = this.animators;
            if (animators[0] != null) {
                this.ratingBar.clearAnimation();
                 Animator animator = this.animators[0];
                if (animator != null) {
                    animator.removeAllListeners();
                }
                this.animators[0] = null;
                return;
            }
            return;
        }
        // ObjectAnimator drives the bar's rating property by name; this new animator gets no
        // listener here.
        this.animators[0] = ObjectAnimator.ofFloat(this.ratingBar, "rating", 5.0f, 0.0f);
        this.animators[0].setDuration(1000L);
        this.animators[0].start();
    }
}

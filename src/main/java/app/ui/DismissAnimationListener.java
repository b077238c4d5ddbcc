/*
 * Stops a rating-bar animation when its dialog closes. The dismiss callback cancels the animator
 * held in the first slot of a shared array, clears the bar's view animation and empties that slot.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAnimationListener implements DialogInterface.OnDismissListener {
    public final ObjectAnimator[] animators;
    public final MaterialRatingBar ratingBar;

    public DismissAnimationListener(ObjectAnimator[] objectAnimatorArray, MaterialRatingBar materialRatingBar) {
        this.animators = objectAnimatorArray;
        this.ratingBar = materialRatingBar;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ObjectAnimator[] objectAnimatorArray = this.animators;
        MaterialRatingBar materialRatingBar = this.ratingBar;
        Intrinsics.checkNotNullParameter(objectAnimatorArray, "$anim");
        // Only slot 0 is read; once it is nulled, later dismissals do nothing.
        Animator animator = objectAnimatorArray[0];
        if (animator != null) {
            animator.cancel();
            materialRatingBar.clearAnimation();
            objectAnimatorArray[0] = null;
        }
    }
}

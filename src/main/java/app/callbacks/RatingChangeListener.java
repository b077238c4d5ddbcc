/*
 * Reacts to user changes on the rating bar. It detaches any animator held in the shared slot,
 * rounds the rating up to a whole star, and enables and tints the submit button or disables it.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.R;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.Button;
import android.widget.RatingBar;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final android.animation.ObjectAnimator[] animators;
    public final int[] counter;
    public final Button submitButton;
    public final MaterialRatingBar ratingBar;

    public RatingChangeListener(android.animation.ObjectAnimator[] animators, int[] counter, Button submitButton, MaterialRatingBar ratingBar) {
        this.animators = animators;
        this.counter = counter;
        this.submitButton = submitButton;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBarView, float rating, boolean fromUser) {
        // Programmatic changes are ignored, including the setRating call below and an animator's
        // updates of the rating property, so neither re-enters this method.
        if (!fromUser) {
            return;
        }
        ObjectAnimator animator = animators[0];
        if (animator != null) {
            animator.setFloatValues(counter[0] == 0 ? 0.0F : 5.0F, (float) Math.ceil(rating));
            ratingBarView.clearAnimation();
            // With its listeners removed, RatingAnimatorListener no longer reacts when this
            // animator ends.
            animator.removeAllListeners();
            animators[0] = null;
        }
        // Example: a touch at 2.3 is stored as 3.0 and 3.1 as 4.0; only an exact 0 stays 0, which
        // disables the button.
        ratingBarView.setRating((float) Math.ceil(rating));
        if (ratingBarView.getRating() == 0.0F) {
            submitButton.setEnabled(false);
            submitButton.getBackground().setColorFilter(Color.parseColor("#Deafb5"), PorterDuff.Mode.SRC_ATOP);
        } else {
            submitButton.setEnabled(true);
            submitButton.getBackground().setColorFilter(Color.parseColor("#e9665e"), PorterDuff.Mode.SRC_ATOP);
            // ratings up to 3 ask for feedback, higher ones for a store rating
            int textRes = ratingBar.getRating() > 0.0F && ratingBar.getRating() <= 3.0F
                    ? R.string.feedback
                    : R.string.rate_us;
            submitButton.setText(textRes);
        }
    }
}

package app.callbacks;

import android.animation.ObjectAnimator;
import android.app.Dialog;

// library case, out of the build: imports used only by the PictureSelector case below
/*
import com.luck.picture.lib.PictureSelectorActivity;

import app.picker.SelectorPathRunnable;
*/

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * One dismiss listener for two dialogs, chosen by kind: 0 stops the rating demo animation, and any
 * other value continues the picture selector's audio flow.
 */
public final class DismissHandler implements android.content.DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DismissHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        switch (kind) {
            case 0: {
                android.animation.ObjectAnimator[] animators = (android.animation.ObjectAnimator[]) target;
                MaterialRatingBar bar = (MaterialRatingBar) extra;
                // The demo animator is cancelled and its shared slot cleared, so the rating
                // listeners see that no animation is running.
                ObjectAnimator anim = animators[0];
                if (anim != null) {
                    anim.cancel();
                    bar.clearAnimation();
                    animators[0] = null;
                }
                break;
            }
            default: {
                // library case, out of the build: PictureSelector internals (PictureSelectorActivity, absent here); no app caller
                /*
                PictureSelectorActivity psa = (PictureSelectorActivity) target;
                String audioPath = (String) extra;
                // Pending e0 callbacks are removed first, so only the newly posted path runnable
                // fires, after 30 ms.
                psa.q.removeCallbacks(psa.e0);
                psa.q.postDelayed(new SelectorPathRunnable(psa, audioPath), 30L);
                // Dismissing the loader can throw if its window is gone; the error is only logged.
                try {
                    Dialog loader = psa.U;
                    if (loader != null && loader.isShowing()) {
                        psa.U.dismiss();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                */
                break;
            }
        }
    }
}

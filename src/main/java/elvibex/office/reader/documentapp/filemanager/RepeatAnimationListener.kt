/*
 * Replays the stored animation on rLayout every time the listened animation ends, and ignores
 * start and repeat.
 */
package elvibex.office.reader.documentapp.filemanager

import android.view.animation.Animation
import android.widget.RelativeLayout

internal class RepeatAnimationListener
    (private val rLayout: RelativeLayout, private val animation: Animation) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // "this." selects the stored field, not the parameter.
        rLayout.startAnimation(this.animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}

/*
 * Restarts rotation on rLayout whenever the listened animation ends, so when attached to rotation
 * itself it replays without end. Start and repeat events are ignored.
 */
package elvibex.office.reader.documentapp.filemanager

import android.view.animation.Animation
import android.widget.RelativeLayout

internal class LoopAnimationListener
    (private val rLayout: RelativeLayout, private val rotation: Animation) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        rLayout.startAnimation(rotation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}

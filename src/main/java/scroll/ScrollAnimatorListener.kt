/*
 * Clears the behavior's animationStarted flag both when its animation ends and when it is
 * cancelled, so an interrupted move can't leave the flag stuck.
 */
package scroll

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dorlavan.core.app.ui.ScrollFABBehavior

/** Lets the button's behavior move it again once its move has ended. */
class ScrollAnimatorListener(private val behavior: ScrollFABBehavior) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        behavior.animationStarted = false
    }

    override fun onAnimationCancel(animation: Animator) {
        behavior.animationStarted = false
    }
}

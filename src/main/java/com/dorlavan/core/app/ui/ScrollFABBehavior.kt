/*
 * A CoordinatorLayout behavior that slides a floating action button along Y when a nested scroll
 * happens. Every nested scroll is accepted. On each pre-scroll step the button animates over 500
 * ms, to threshold for a downward scroll and back to 0 otherwise. The public animationStarted flag
 * blocks new animations while it is true. It is handed, through this, to ScrollAnimatorListener,
 * and nothing in this class clears it. Flings are always declined.
 */
package com.dorlavan.core.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import scroll.ScrollAnimatorListener
import scroll.ThresholdInitializer

class ScrollFABBehavior(context: Context, attrs: AttributeSet) :
    FloatingActionButton.Behavior() {

    /**
     * Computed by ThresholdInitializer on first access, which is the first downward scroll.
     */
    private val threshold: Float by lazy(ThresholdInitializer())
    /**
     * Set before the animation runs; while true, later pre-scroll events do nothing.
     */
    var animationStarted = false

    // Not assigned anywhere in this class.
    private var anchor: View? = null

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepting any axes means horizontal scrolls also reach onNestedPreScroll.
        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (!animationStarted) {
            // For example, dy = 12 counts as downward, while dy = 0 or a negative dy takes the
            // branch that returns the button to 0.
            val scrollDown = dy > 0
            val animator: ViewPropertyAnimator = child.animate()
            animator.setDuration(500L)
            // The listener is attached before translationY queues the animation, so it sees its
            // start and end.
            animator.setListener(ScrollAnimatorListener(this))
            animationStarted = true
            if (scrollDown) {
                animator.translationY(threshold)
            } else {
                animator.translationY(0f)
            }
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // The fling is not consumed here, so the scrolling view still handles it.
        return false
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // The fling is reported as not consumed.
        return false
    }
}

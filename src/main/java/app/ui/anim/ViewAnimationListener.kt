package app.ui.anim

import I0.o_2

import J0.g_2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.w1_2
import androidx.fragment.app.w_2

import com.velvovik.internal.integration.IntegrationPageActivity
import com.velvovik.internal.integration.e_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h
import com.google.android.material.transformation.ExpandableTransformationBehavior

import j8.A_2

import java.lang.ref.Reference

import r4.f_2

/** Animator listener whose end/start/cancel handling is selected by [kind]. */
class ViewAnimationListener(
    @JvmField val target: Any?, @JvmField val kind: Int
) : AnimatorListenerAdapter() {
    constructor(view: View) : this(
        view, 7
    )

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            3 -> {
                (target as ActionBarOverlayLayout).x = null
                target.l = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> {
                val target = this.target as g_2
                // Iterate over a copy of target.f, so that changes to that list made during the
                // callbacks cannot disturb the loop.
                val incompatibleChips = java.util.ArrayList(target.f)
                val i: Int = incompatibleChips.size
                for (num in 0 until i)
                {
                    (incompatibleChips.get(num) as com.google.android.material.checkbox.a_2).let {
                        val successColor: ColorStateList? = (it.b).p
                        if (successColor != null) G.a_2.g(
                            target, successColor.getColorForState(
                                (it.b).t, successColor.defaultColor
                            )
                        )
                    }
                }
            }
            else -> super.onAnimationStart(animation)
        }

    }

    override fun onAnimationEnd(animation: Animator) { when (kind) {
            0 -> {(target as ExpandableTransformationBehavior).b = null}
        1 -> {
            (target as o_2).o()
            // Removing the listener after o() keeps it from firing again if the same animator is
            // started later.
            animation.removeListener(this)
        }
        2 -> {
            val target = this.target as g_2
            val incompatibleChips = java.util.ArrayList(target.f)
            val i: Int = incompatibleChips.size
            for (num in 0 until i)
            {
                (incompatibleChips.get(num) as com.google.android.material.checkbox.a_2).let {
                    val successColor: ColorStateList? = (it.b).p
                    if (successColor != null) {
                        G.a_2.h(
                            target, successColor
                        )
                    }
                }
            }
        }
        3 -> {
            (target as ActionBarOverlayLayout).x = null
            target.l = false
        }
        4 -> {
            val instance: w_2? = (target as e_2).l()
            // l() may return null or another activity type, in which case nothing is shown.
            val activity = instance as? IntegrationPageActivity
            if (activity != null) {
                activity.findViewById<View>(2131361969).visibility = View.VISIBLE
            }
        }
        5 -> {
            // The field is cleared only if it still holds this animation, so an animator stored
            // after this one was started is left in place.
            if ((target as w1_2).d === animation) {
                target.d = null
            }
        }
        6 -> {(target as h).let {
            it.q()
            // q() runs before r is restarted, so the next animation starts from the state q()
            // leaves.
            it.r.start()
        }}
        7 -> {val view = target as View

            // Undo the slide offset and the clipping once the animation finishes, so the view
            // draws normally again.
            view.setTranslationY(0.0f)
            view.clipBounds = null
        }
        8 -> {(target as HideBottomViewOnScrollBehavior).h_3 = null}
        9 -> {
            (target as BottomSheetBehavior<*>).let {
            it.j(5)
            val reference: Reference<*>? = it.W
            // The reference may no longer hold a view. Layout is only requested when a view is
            // still present.
            if (reference != null && reference.get() != null) (it.W!!.get() as View).requestLayout()}
            }
        10 -> {
            (target as A_2).getSwipeOutCallback()?.invoke()
        }
        11 -> {
            (target as f_2).let {
                it.b.setTranslationY(0.0f)
                it.b(0.0f)
            }
        }
        else -> {
            (target as SideSheetBehavior<*>).let {
                it.a(5)
                val reference: Reference<*>? = it.p
                if (reference != null && reference.get() != null) (it.p!!.get() as View).requestLayout()
            }
        }
    }
    }

}

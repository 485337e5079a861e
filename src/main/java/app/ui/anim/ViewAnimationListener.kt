/*
 * Reacts to animator start, end and cancel events for one target object, with kind choosing the
 * action. Depending on kind, it clears a stored animator reference, resets view translation and
 * clipping, tints with a color list, shows a view, or changes a sheet behavior's state and lays
 * out its view again. Several cases reach private members of Material and AppCompat classes
 * through the reflection helpers at the end. The View constructor fixes kind 7, and onAnimationEnd
 * treats the target as a SideSheetBehavior for any kind it does not list.
 */
package app.ui.anim

import I0.o_2

import J0.g_2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.w1_2
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity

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

    /**
     * Only kind 3 handles cancel, with the same two resets as its end case, so the layout forgets
     * the animator whether the animation finishes or is cancelled.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            3 -> {
                ActionBarOverlayLayout::class.java.field("mCurrentActionBarTopAnimator").set(target, null)
                ActionBarOverlayLayout::class.java.field("mAnimatingForFling").setBoolean(target, false)
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> {
                val target = this.target as g_2
                // Iterates over a copy of target.f, so changes to that collection during tinting
                // do not disturb the loop.
                val incompatibleChips = java.util.ArrayList(target.f)
                val count: Int = incompatibleChips.size
                for (index in 0 until count)
                {
                    (incompatibleChips.get(index) as com.google.android.material.checkbox.a_2).let {
                        val successColor: ColorStateList? = (it.b).p
                        // At start, the tint is one color: the list's color for state t of each
                        // item's b, falling back to the default color. At end, the whole list is
                        // applied instead.
                        if (successColor != null) DrawableCompat.setTint(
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
            0 -> {ExpandableTransformationBehavior::class.java.field("currentAnimation").set(target, null)}
        1 -> {
            (target as o_2).o()
            // Removes itself so that later runs of the same animator do not call o() again.
            animation.removeListener(this)
        }
        2 -> {
            val target = this.target as g_2
            val incompatibleChips = java.util.ArrayList(target.f)
            val count: Int = incompatibleChips.size
            for (index in 0 until count)
            {
                (incompatibleChips.get(index) as com.google.android.material.checkbox.a_2).let {
                    val successColor: ColorStateList? = (it.b).p
                    if (successColor != null) {
                        DrawableCompat.setTintList(
                            target, successColor
                        )
                    }
                }
            }
        }
        3 -> {
            ActionBarOverlayLayout::class.java.field("mCurrentActionBarTopAnimator").set(target, null)
            ActionBarOverlayLayout::class.java.field("mAnimatingForFling").setBoolean(target, false)
        }
        4 -> {
            val instance: FragmentActivity? = (target as e_2).l()
            val activity = instance as? IntegrationPageActivity
            // The view is made visible only when the fragment's host is an
            // IntegrationPageActivity; otherwise nothing happens.
            if (activity != null) {
                activity.findViewById<View>(2131361969)!!.visibility = View.VISIBLE
            }
        }
        5 -> {
            // Clears d only if it still refers to this animation, so a newer animator stored there
            // in the meantime is kept.
            if ((target as w1_2).d === animation) {
                target.d = null
            }
        }
        6 -> {(target as h).let {
            // q() runs before r is started.
            it.q()
            it.r.start()
        }}
        7 -> {val view = target as View

            // Restores the view's resting translation and removes any clip, so the whole view is
            // drawn after the animation.
            view.setTranslationY(0.0f)
            view.clipBounds = null
        }
        8 -> {HideBottomViewOnScrollBehavior::class.java.field("currentAnimator").set(target, null)}
        9 -> {
            (target as BottomSheetBehavior<*>).let {
            // Calls the private setStateInternal with 5, then asks the sheet view to lay out again
            // if viewRef still holds a view; a cleared reference skips the layout.
            BottomSheetBehavior::class.java.method("setStateInternal").invoke(it, 5)
            val reference: Reference<*>? = BottomSheetBehavior::class.java.field("viewRef").get(it) as Reference<*>?
            if (reference != null && reference.get() != null) (reference.get() as View).requestLayout()}
            }
        10 -> {
            (target as A_2).getSwipeOutCallback()?.invoke()
        }
        11 -> {
            (target as f_2).let {
                it.b.setTranslationY(0.0f)
                // Resets the translation of b and then passes 0 to b().
                it.b(0.0f)
            }
        }
        else -> {
            (target as SideSheetBehavior<*>).let {
                // Same steps as kind 9, applied to a SideSheetBehavior target.
                SideSheetBehavior::class.java.method("setStateInternal").invoke(it, 5)
                val reference: Reference<*>? = SideSheetBehavior::class.java.field("viewRef").get(it) as Reference<*>?
                if (reference != null && reference.get() != null) (reference.get() as View).requestLayout()
            }
        }
    }
    }

}

// The served classes keep these members private, so they are reached by reflection under their
// library names.
private fun Class<*>.field(name: String) = getDeclaredField(name).apply { isAccessible = true }

/**
 * Looks up a declared method with exactly one int parameter, matching the setStateInternal calls,
 * and makes it callable.
 */
private fun Class<*>.method(name: String) = getDeclaredMethod(name, Int::class.javaPrimitiveType).apply { isAccessible = true }

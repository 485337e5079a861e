/*
 * Drives ViewAnimationListener for several kinds, each built from a behavior or view and a kind
 * number, by calling its end or cancel hook directly with a bare ValueAnimator. The two sheet
 * behaviors must end hidden; the other three calls only have to return without throwing.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.FabTransformationScrimBehavior
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewAnimationListenerTest {

    /** The behaviours' own members these kinds reset are reached by their library names. */
    @Test
    fun endOfAnimationResetsTheServedBehaviours() {
        val end = ValueAnimator()
        // A bottom sheet must be hideable to take STATE_HIDDEN.
        val bottomSheet = BottomSheetBehavior<View>().apply { isHideable = true }
        val sideSheet = SideSheetBehavior<View>()
        ViewAnimationListener(bottomSheet, 9).onAnimationEnd(end)
        ViewAnimationListener(sideSheet, 12).onAnimationEnd(end)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, bottomSheet.state)
        assertEquals(SideSheetBehavior.STATE_HIDDEN, sideSheet.state)

        // No state is checked from here on; reaching the end of the test is the pass.
        ViewAnimationListener(FabTransformationScrimBehavior(), 0).onAnimationEnd(end)
        ViewAnimationListener(HideBottomViewOnScrollBehavior<View>(), 8).onAnimationEnd(end)
        ViewAnimationListener(ActionBarOverlayLayout(ApplicationProvider.getApplicationContext()), 3).onAnimationCancel(end)
    }
}

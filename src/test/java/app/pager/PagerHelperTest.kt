/*
 * Checks that applyPagerLayout clears every item decoration already on the view's viewPager before
 * adding its own, leaving exactly one of class L8.l_2, and sets offscreenPageLimit to 1. The
 * layout passed in is built only from constant expressions, so a fresh ExpressionResolver can
 * evaluate it.
 */
package app.pager

import android.app.Application
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.A4_2
import app.model.B2_2
import app.model.PageSizeValue
import app.model.o4_2
import app.model.p4_2
import app.model.r4_2
import expression.ExpressionResolver
import j8.u_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import U8.ValueExpression

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagerHelperTest {

    @Test
    fun pagerLayoutReplacesEveryEarlierDecoration() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val pagerView = u_2(context)
        // Three earlier decorations that the call must remove.
        repeat(3) { pagerView.viewPager.addItemDecoration(object : RecyclerView.ItemDecoration() {}) }
        val pager = p4_2(
            ValueExpression(o4_2.HORIZONTAL),
            null,
            B2_2(ValueExpression(8)),
            r4_2(PageSizeValue(A4_2(ValueExpression(80)))),
        )
        PagerHelper.applyPagerLayout(PagerHelper(context), pagerView, pager, ExpressionResolver())
        // A count of one shows that the old decorations were removed, not kept beside the new one.
        assertEquals(1, pagerView.viewPager.itemDecorationCount)
        assertTrue(pagerView.viewPager.getItemDecorationAt(0) is L8.l_2)
        assertEquals(1, pagerView.viewPager.offscreenPageLimit)
    }
}

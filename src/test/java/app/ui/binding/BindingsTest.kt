/*
 * Tests binding lambdas built directly from their captured arguments and a trailing kind number.
 * They cover padding updates from EdgeInsets, insert into and remove from an array variable, and a
 * two-way binding that writes converted values back to a variable. Each lambda is invoked, then
 * the view or variable is checked.
 */
package app.ui.binding

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import androidx.appcompat.app.S_2
import androidx.test.core.app.ApplicationProvider
import app.core.RootView
import app.layouts.PaddedLayout
import app.models.EdgeInsets
import app.variables.StoredVariable
import binder.ViewBinder
import config.ConverterConfig
import div.binding.BindingCallback
import div.binding.ValueStringConverter
import expression.Expression
import expression.ExpressionResolver
import options.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import provider.KindProvider
import support.KindFactory
import varbinding.VariableBinder
import variables.Variable
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val resolver = ExpressionResolver()
    /**
     * Wraps a dp number in a constant Expression and keeps null as null, so start and end can be
     * left out.
     */
    private fun dp(value: Long?) = value?.let { Expression<Any?>(it) }

    @Test
    fun paddingsUseLeftAndRightOnlyWithoutStartAndEnd() {
        val view = PaddedLayout(context)
        // At density 2 each dp becomes two pixels: 1, 2, 3 and 4 dp give 2, 4, 6 and 8.
        val metrics = context.resources.displayMetrics.apply { density = 2f }
        val leftRight = EdgeInsets(dp(1)!!, dp(2)!!, dp(3)!!, dp(4)!!, null, null)
        BindingUpdateLambda(leftRight, view, resolver, metrics, 18).invoke(null)
        assertEquals(listOf(2, 4, 6, 8), listOf(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom))
        // Left and right stay on their sides in a right-to-left layout.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val rtl = PaddedLayout(context).apply { layoutDirection = View.LAYOUT_DIRECTION_RTL }
        BindingUpdateLambda(leftRight, rtl, resolver, metrics, 18).invoke(null)
        assertEquals(listOf(2, 6), listOf(rtl.paddingLeft, rtl.paddingRight))

        // Once start is given, left and right are dropped: start 5 dp gives 10 pixels, and the
        // absent end gives 0.
        val startOnly = EdgeInsets(dp(1)!!, dp(2)!!, dp(3)!!, dp(4)!!, dp(5), null)
        BindingUpdateLambda(startOnly, view, resolver, metrics, 18).invoke(null)
        assertEquals(listOf(10, 4, 0, 8), listOf(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom))
    }

    @Test
    fun arrayInsertAppendsWithoutIndexAndReportsOutOfRange() {
        val handler = ArrayActionHandler()
        val root = RootView(context)
        val variable = StoredVariable(mutableListOf("a", "b"))
        // A null index appends, so c goes after a and b.
        BindingUpdateLambda(null, handler, root, "c", 0).invoke(variable)
        BindingUpdateLambda(0, handler, root, "z", 0).invoke(variable)
        // The list now holds 4 items, so index 5 inserts nothing and reports one error.
        BindingUpdateLambda(5, handler, root, "x", 0).invoke(variable)
        assertEquals(listOf("z", "a", "b", "c"), variable.values)
        assertEquals(1, handler.errors.size)
    }

    @Test
    fun arrayRemoveRefusesTheIndexEqualToTheSize() {
        val handler = ArrayActionHandler()
        val variable = StoredVariable(mutableListOf("a", "b"))
        // Index 2 equals the size 2, so it is refused with an error; index 0 then removes a.
        ItemSetLambda(2, handler, RootView(context)).invoke(variable)
        ItemSetLambda(0, handler, RootView(context)).invoke(variable)
        assertEquals(listOf("b"), variable.values)
        assertEquals(1, handler.errors.size)
    }

    @Test
    fun twoWayBindingWritesChangedValuesOnceThroughTheConverter() {
        val variable = Variable()
        val binder = VariableBinder(mapOf("count" to variable))
        val writes = ArrayList<Variable>()
        variable.observers.add { writes.add(it) }
        val config = S_2(ViewBinder(context, Options(0), ""), null, KindFactory(0), KindProvider(0, null))
        val callback = BindingCallback(Ref.ObjectRef<Any?>(), Ref.ObjectRef<Variable?>(), binder, "count", ValueStringConverter(config, ConverterConfig(), 0), 0)
        // The repeated 3.9 followed by 7 give two writes in all, so an unchanged value is not
        // written again.
        callback.invoke(3.9)
        callback.invoke(3.9)
        callback.invoke(7)
        assertEquals("7", variable.stringValue)
        assertEquals(2, writes.size)
        // Each write notifies observers with the variable itself.
        assertTrue(writes.all { it === variable })
    }
}

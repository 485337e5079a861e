/*
 * Exercises DivCallbackAction three ways, each built with a different first argument and different
 * objects, then invoked once or more. The tests cover an adapter's visible-item list, an image
 * with its placeholder, and the navigation options for a jump into another sequence. Each test
 * builds its objects by hand and checks their state after invoke, so the tests share no state.
 */
package app.ui.render

import android.app.Application
import adapters.ItemsAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import images.DrawableSource
import app.model.Visibility
import items.IndexedChild
import navigation.NavBackStackEntry
import navigation.NavOptionsScope
import navigation.Sequence
import navigation.SequenceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import placeholders.PlaceholderView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DivCallbackActionTest {

    @Test
    fun visibleItemsStayInIndexOrder() {
        val adapter = ItemsAdapter()
        val items = listOf(0, 2, 5).map { IndexedChild(it, "k$it") }
        // Each item goes into visibleItems and is marked true in visibilityByKey, so the adapter
        // starts with indices 0, 2 and 5 visible.
        items.forEach { adapter.visibleItems.add(it); adapter.visibilityByKey[it.key] = true }
        val shown = IndexedChild(3, "k3")
        // Showing index 3 places it between 0 and 2, giving 0, 2, 3, 5. Hiding the item with index
        // 2 then removes it and sets k2 to false, giving 0, 3, 5.
        DivCallbackAction(13, adapter, shown).invoke(Visibility.VISIBLE)
        DivCallbackAction(13, adapter, items[1]).invoke(Visibility.GONE)
        // INVISIBLE is not handled like GONE: the assertion below still expects index 3 in the
        // list.
        DivCallbackAction(13, adapter, shown).invoke(Visibility.INVISIBLE)
        assertEquals(listOf(0, 3, 5), adapter.visibleItems.map { (it as IndexedChild).index })
        assertEquals(false, adapter.visibilityByKey["k2"])
    }

    @Test
    fun aLoadedImageHidesItsPlaceholder() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val image = ImageView(context).apply { visibility = View.GONE }
        val placeholder = PlaceholderView(context)
        // The image starts GONE; once a drawable arrives, the image must be VISIBLE and the
        // placeholder GONE.
        DivCallbackAction(16, placeholder, image).invoke(DrawableSource(ColorDrawable(Color.RED)))
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, placeholder.visibility)
    }

    @Test
    fun deepLinkIntoAnotherGraphPopsUpToTheStartDestination() {
        // The root's start destination is nested, and nested's start destination is current, the
        // item numbered 3. landing is a sibling sequence holding item 11.
        val root = Sequence(1)
        val nested = Sequence(2).also(root::add)
        val current = SequenceItem(3).also(nested::add)
        root.startDestination = nested
        nested.startDestination = current
        val landing = Sequence(10).also(root::add)
        landing.add(SequenceItem(11))
        val scope = NavOptionsScope()
        DivCallbackAction(18, landing, NavBackStackEntry(root, current)).invoke(scope)
        // The pop goes up to 3, the start destination reached through root and nested, and
        // includes it.
        assertEquals(3, scope.popUpToId)
        assertTrue(scope.popUpToInclusive)
        // Enter and exit animations are expected as 0, and both pop animations as -1.
        assertEquals(listOf(0, 0, -1, -1), scope.animations.run { listOf(enter, exit, popEnter, popExit) })
    }
}

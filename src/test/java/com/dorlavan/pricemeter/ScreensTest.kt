/*
 * Robolectric tests that seed the app's database through the shared graph, start MainActivity and
 * check the category tabs, the order and marking of a category's products, and deleting a product
 * from its card. Each test seeds its rows before start(), because the screens read the database as
 * they come up. productList then waits on the main looper until the adapter holds the expected
 * count, and lays the list out so that view holders exist for findViewHolderForAdapterPosition.
 */
package com.dorlavan.pricemeter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorlavan.pricemeter.ui.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 2-4: the categories screen, a category's product list, deleting a product from its card. */
@RunWith(RobolectricTestRunner::class)

class ScreensTest {

    /**
     * Creates, starts, resumes and shows MainActivity in one call, so any seeded rows must already
     * be in the database when this runs.
     */
    private fun start(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun AppCompatActivity.productList(size: Int): RecyclerView {
        val list = currentScreen().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the exact size rather than a non-empty list, so after a delete the call
        // returns only once the removed row is gone from the adapter.
        idleUntil { list.adapter?.itemCount == size }
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.layoutForTest()
        return list
    }

    /**
     * Throws if the position has no bound holder, so call it only on a list returned by
     * productList.
     */
    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<TextView>(id).text.toString()

    @Test
    fun categoriesAreTabsWithTheSettingsMenu() {
        // The second argument is stored as text in priceForCount; the expected tab order Milk,
        // Bread follows those values (0 before 1), not the order of insertion.
        graph.addCategory("Bread", 1)
        graph.addCategory("Milk", 0)
        val activity = start()
        val tabs = activity.currentScreen().requireView().requireViewById<TabLayout>(R.id.tabs)
        // Three tabs: the two categories plus a trailing Categories tab.
        idleUntil { tabs.tabCount == 3 }
        assertEquals(listOf("Milk", "Bread", "Categories"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The settings item is looked up on the view with id tabs, read as a Toolbar, the same
        // lookup that startSettings uses.
        assertNotNull(activity.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.tabs).menu.findItem(R.id.action_settings))
    }

    @Test
    fun productListShowsTheCheapestPerUnitFirstAndMarked() {
        val milk = graph.addCategory("Milk", 0)
        // Unit prices per 1000 g: Big is 100.0 / 1000 × 1000 = 100, and Small is 40.25 / 500 ×
        // 1000 = 80.5, so Small is cheaper and comes first.
        graph.addProduct(milk, "Big", 100.0, "1000")
        graph.addProduct(milk, "Small", 40.25, "500")
        val list = start().productList(2)
        assertEquals("Small", list.text(0, R.id.name_view))
        // The currency label arrives from the settings on its own; holders made before it show none.
        assertTrue(list.text(0, R.id.unit_price_view).startsWith("80.5"))
        // The details line starts with the quantity, the unit and then the price.
        assertTrue(list.text(0, R.id.details_view).startsWith("500 g - 40.25"))
        val best = list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.unit_price_view)
        // compoundDrawables holds the left, top, right and bottom drawables, so index 2 is the
        // marker on the right; only the cheapest row carries it.
        assertNotNull(best.compoundDrawables[2])
        assertNull(list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<TextView>(R.id.unit_price_view).compoundDrawables[2])
    }

    @Test
    fun secondTapOnTheDeleteControlDeletesTheProduct() {
        val milk = graph.addCategory("Milk", 0)
        graph.addProduct(milk, "Big", 100.0, "1000")
        graph.addProduct(milk, "Small", 40.0, "500")
        val activity = start()
        val delete = activity.productList(2).findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<android.view.View>(R.id.delete_button)
        // The same control is tapped twice; the test name's rule is that only the second tap
        // deletes.
        delete.performClick()
        delete.performClick()
        // productList(1) waits until the adapter count drops to one.
        val list = activity.productList(1)
        assertEquals("Big", list.text(0, R.id.name_view))
        // Reads the product table off the main thread through io, confirming that the row is gone
        // from storage and not only hidden from the list.
        assertEquals(listOf("Big"), io { graph.productRepository.local.let { dao -> graph.database.query("SELECT name FROM product", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } } })
    }
}

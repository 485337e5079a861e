/*
 * Tests rules that hold outside any screen. These are best-price sorting and marking in
 * ProductListViewModel, the per-kilo price from PriceFormatter, the empty and error states of
 * StateDataList, DataSyncer bringing stored categories in line with a given list, and the
 * read-only masked row of CategoryEditAdapter. Each test builds its objects directly and takes the
 * view model factory and repository from graph.
 */
package com.dorlavan.pricemeter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.util.PriceFormatter
import app.categories.CategoryEditAdapter
import app.domain.DataSyncer
import app.productlist.ProductListViewModel
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import com.dorlavan.sortadapter.DoneEditText
import com.dorlavan.statedatalist.StateDataList
import app.productlist.ProductListAdapter
import app.productlist.ProductItemListener
import errors.ApiError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import statedata.StateData

/** The rules the list, sheet and category jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Quantity defaults to 1000, so a product's price is also its price per 1000.
     */
    private fun product(id: String, price: String, quantity: String = "1000") = ProductUI(id = id, price = price, quantity = quantity)

    @Test
    fun bestPricesMarkEveryTieAndNeverASingleProduct() {
        // Per 1000, a costs 300, b 100, c 200 for 2000 and so 100, and d 100. The three-way tie at
        // 100 is all marked best and sorted ahead of a, in the order d, c, b.
        val list = arrayListOf(product("a", "300"), product("b", "100"), product("c", "200", "2000"), product("d", "100"))
        ProductListViewModel.markBestPrices(graph.viewModelFactory.create(ProductListViewModel::class.java), list)
        assertEquals(listOf("d", "c", "b", "a"), list.map { it.id })
        assertEquals(listOf(true, true, true, false), list.map { it.isBest })

        val single = arrayListOf(product("a", "300"))
        ProductListViewModel.markBestPrices(graph.viewModelFactory.create(ProductListViewModel::class.java), single)
        // With only one product there is nothing to compare, so it is not marked.
        assertFalse(single[0].isBest)

        // A product whose price can't be read takes no part in the comparison.
        val unpriced = arrayListOf(product("a", "300"), product("b", ""), product("c", "100"))
        ProductListViewModel.markBestPrices(graph.viewModelFactory.create(ProductListViewModel::class.java), unpriced)
        // c at 100 beats a at 300, and b, with an empty price, goes last and is not marked.
        assertEquals(listOf("c", "a", "b"), unpriced.map { it.id })
        assertEquals(listOf(true, false, false), unpriced.map { it.isBest })
    }

    @Test
    fun perUnitPriceReadsACommaDecimal() {
        // 2,5 is read as 2.5, and 2.5 for 500 makes 5.0 per 1000; a quantity of 0 gives null
        // instead of a division by zero.
        assertEquals(5.0, PriceFormatter.getPricePerKilo(ProductUI(price = "2,5", quantity = "500"))!!, 0.0)
        assertNull(PriceFormatter.getPricePerKilo(ProductUI(price = "2,5", quantity = "0")))
    }

    @Test
    fun stateListShowsNoDataAndAnErrorWithRetry() {
        val list = StateDataList(context, null)
        val adapter = ProductListAdapter(object : ProductItemListener {})
        // The list is given a parent before any content is set.
        FrameLayout(context).addView(list)
        // Empty data with no error shows the no_products text.
        list.updateContent(adapter, StateData(emptyList<ProductUI>(), null, false))
        assertEquals(context.getString(R.string.no_products), list.requireViewById<TextView>(R.id.description).text)

        // With an error message, the error text is shown, the description's parent is hidden, and
        // the retry button is visible.
        list.updateContent(adapter, StateData(emptyList<ProductUI>(), "No internet", false))
        assertEquals("No internet", list.requireViewById<TextView>(R.id.error_text).text)
        assertEquals(View.GONE, list.requireViewById<View>(R.id.description).let { (it.parent as View).visibility })
        assertEquals(View.VISIBLE, list.requireViewById<View>(R.id.retry_button).visibility)
    }

    @Test
    fun syncUpdatesKeptRowsInsertsNewOnesAndDeletesRemovedOnes() = runBlocking {
        val milk = graph.addCategory("Milk", 0)
        val bread = graph.addCategory("Bread", 1)
        // Milk keeps its id with a new name and position 1, Tea has no id and is new at position
        // 0, and Bread is left out of the list. A null result means no error.
        val error: ApiError? = DataSyncer(graph.categoryRepository).syncItems(listOf(CategoryItem(milk, "Milk 2%", 1), CategoryItem(null, "Tea", 0)))
        assertNull(error)
        // The fetched order follows the positions, Tea then Milk 2%, and Bread's row is gone.
        assertEquals(listOf("Tea", "Milk 2%"), graph.categoryRepository.fetch().map { it.name })
        assertFalse(graph.categoryRepository.fetch().any { it.id == bread })

        // A sync whose job is cancelled ends cancelled at its first request, not with another
        // failure. The job is cancelled before the sync starts: a request can finish before its
        // caller suspends, so a cancel from outside could come after the whole sync.
        val cancelled = launch(start = CoroutineStart.UNDISPATCHED) {
            cancel()
            DataSyncer(graph.categoryRepository).syncItems(emptyList())
        }
        cancelled.join()
        // The job must end cancelled; a failure of another kind would complete it exceptionally.
        assertTrue(cancelled.isCancelled)
    }

    @Test
    fun maskedCategoryRowsAreReadOnly() {
        val adapter = CategoryEditAdapter()
        val recycler = RecyclerView(context).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The MASK name locks row 0, and row 1 is an ordinary category.
        adapter.submitList(listOf(CategoryItem(1, CategoryItem.MASK), CategoryItem(2, "Milk")))
        idleUntil { adapter.itemCount == 2 }
        recycler.layoutForTest()
        val locked = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        // The locked row cannot take focus, shows the category_locked text instead of its name,
        // and hides its delete button while keeping its space.
        assertFalse(locked.requireViewById<DoneEditText>(R.id.edit_text).isFocusable)
        assertEquals(context.getString(R.string.category_locked), locked.requireViewById<DoneEditText>(R.id.edit_text).text.toString())
        assertEquals(View.INVISIBLE, locked.requireViewById<View>(R.id.delete_category).visibility)
        assertTrue(recycler.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<DoneEditText>(R.id.edit_text).isFocusable)
    }
}

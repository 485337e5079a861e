/*
 * Checks the product sheet opened from a category's list and the validation behind it. The sheet
 * fragment is found among the current screen's child fragments or their own children. It is filled
 * through its three InputLayouts and saved, and the list is then read once its adapter reaches the
 * expected count. The last test calls ProductFormHandler.validate directly: a valid form gives
 * null, and any other form gives an error or null per field.
 */
package com.dorlavan.pricemeter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorlavan.pricemeter.ui.MainActivity
import com.dorlavan.pricemeter.ui.product.edit.dialog.ProductEditFragment
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import com.dorlavan.textinput.InputLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import div.model.NameError
import div.model.PriceError
import div.model.QuantityError
import edit.ProductFormHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The product sheet adds and edits a product of the shown category. */
@RunWith(RobolectricTestRunner::class)
class ProductSheetTest {

    private fun AppCompatActivity.sheet(): ProductEditFragment {
        lateinit var sheet: ProductEditFragment
        // The search covers both levels of child fragments. It stores the first sheet found inside
        // the condition, so the instance that ended the wait is returned.
        idleUntil {
            (currentScreen().childFragmentManager.fragments + currentScreen().childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
                .filterIsInstance<ProductEditFragment>().firstOrNull()?.also { sheet = it } != null
        }
        return sheet
    }

    private fun ProductEditFragment.fill(name: String, price: String, quantity: String) {
        val view = requireView()
        listOf(R.id.input_layout_name to name, R.id.input_layout_price to price, R.id.input_layout_quantity to quantity).forEach { (id, text) ->
            view.requireViewById<InputLayout>(id).editText.setText(text)
        }
    }

    private fun AppCompatActivity.productList(size: Int): RecyclerView {
        val list = currentScreen().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter?.itemCount == size }
        return list.also { it.layoutForTest() }
    }

    @Test
    fun theSheetAddsAProductThenEditsIt() {
        graph.addCategory("Milk", 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.productList(0)
        activity.currentScreen().requireView().requireViewById<FloatingActionButton>(R.id.primary_fab).performClick()
        val sheet = activity.sheet()
        sheet.fill("Kefir", "90", "900")
        // A price of 90 for 900 scales to 100.0 for 1000, shown as 1 kg.
        assertEquals("100.0$ for 1 kg", sheet.requireView().requireViewById<TextView>(R.id.tv_calculation).text.toString())
        sheet.requireView().requireViewById<FloatingActionButton>(R.id.button_save).performClick()
        // isAdded turning false means saving closed the sheet.
        idleUntil { !sheet.isAdded }
        val list = activity.productList(1)
        assertEquals("Kefir", list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.name_view).text)

        // Clicking the card reopens the sheet filled with the saved product.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = activity.sheet()
        assertEquals("Kefir", edit.requireView().requireViewById<InputLayout>(R.id.input_layout_name).editText.text.toString())
        edit.fill("Kefir 1%", "90", "1000")
        edit.requireView().requireViewById<FloatingActionButton>(R.id.button_save).performClick()
        idleUntil { !edit.isAdded }
        // The count stays 1 after an edit, so the wait is on the row's text; a wait on the count
        // alone could pass before the update arrives.
        idleUntil { activity.productList(1).findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.name_view).text == "Kefir 1%" }
        val card = activity.productList(1).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kefir 1%", card.requireViewById<TextView>(R.id.name_view).text)
        assertTrue(card.requireViewById<TextView>(R.id.unit_price_view).text.startsWith("90.0"))
        // The product table holds one row, so the edit changed the saved product and did not
        // insert a second one.
        assertEquals(1, io { graph.database.query("SELECT COUNT(*) FROM product", null).use { it.moveToFirst(); it.getInt(0) } })
    }

    @Test
    fun validationNeedsANameAndNumbersAboveZero() {
        // An empty form yields EMPTY for price, quantity and name.
        val empty = ProductFormHandler.validate(ProductUI())!!
        assertEquals(listOf(PriceError.EMPTY, QuantityError.EMPTY, NameError.EMPTY), listOf(empty.price, empty.quantity, empty.name))
        // A price of 0 is not above zero and abc is no number, so both give INVALID; the name Tea
        // passes and gives null.
        val invalid = ProductFormHandler.validate(ProductUI(name = "Tea", price = "0", quantity = "abc"))!!
        assertEquals(listOf(PriceError.INVALID, QuantityError.INVALID, null), listOf(invalid.price, invalid.quantity, invalid.name))
        // A comma decimal is accepted, and with no field in error validate returns null.
        assertNull(ProductFormHandler.validate(ProductUI(name = "Tea", price = "2,5", quantity = "100")))
    }
}

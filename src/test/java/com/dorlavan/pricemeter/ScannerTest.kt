/*
 * Runs the scan flow end to end under Robolectric. A category is added and the main activity
 * started, the barcode module is installed through the ModuleInstall client, and each scan sets a
 * code in the pricemeter.scan property before pressing the secondary button. Lookups and shares go
 * through ParseObject rows of class ProductPublic, so a product shared in one step is what a later
 * scan finds. The tests cover a found product saved to the list, sharing through a confirm dialog,
 * a code nobody stored, and a code that is not a product.
 */
package com.dorlavan.pricemeter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorlavan.pricemeter.ui.MainActivity
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import com.dorlavan.pricemeter.ui.product.edit.scanner.ProductScannerEditFragment
import com.dorlavan.textinput.InputLayout
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.parse.ParseObject
import com.parse.ParseQuery
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import units.MeasureUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 7 and 9: a scanned barcode opens the scanned-product screen, which saves to the list. */
@RunWith(RobolectricTestRunner::class)
class ScannerTest {

    @After
    fun forgetTheCode() {
        // Clearing the property keeps one test's code from being scanned in the next.
        System.clearProperty("pricemeter.scan")
    }

    private fun startOnCategory(): AppCompatActivity {
        graph.addCategory("Milk", 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.currentScreen().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        // The list's adapter being set shows the category screen is ready for the button press.
        idleUntil { list.adapter != null }
        return activity
    }

    private fun AppCompatActivity.scan(code: String) {
        // The code is set before the click that starts the scan.
        System.setProperty("pricemeter.scan", code)
        currentScreen().requireView().requireViewById<FloatingActionButton>(R.id.secondary_fab).performClick()
    }

    /**
     * The module is installed before any scan; the download test covers the screen that appears
     * when the install has to happen first.
     */
    private fun installScanner(activity: AppCompatActivity) {
        ModuleInstall.getClient(activity).installModules(
            ModuleInstallRequest.newBuilder().addApi(GmsBarcodeScanning.getClient(activity)).build()
        )
    }

    @Test
    fun aScannedProductCodeIsLookedUpAndSavedToTheList() {
        // The stored row gives barcode, name, quantity 900.0 and unit 1, and the form below must
        // show the quantity as 900.
        ParseObject("ProductPublic").apply {
            put("barcode", "4601234567890"); put("name", "Kefir"); put("quantity", 900.0); put("unit", 1)
            save()
        }
        val activity = startOnCategory()
        installScanner(activity)
        activity.scan("4601234567890")
        idleUntil { activity.currentScreen() is ProductScannerEditFragment }
        val screen = activity.currentScreen().requireView()
        fun input(id: Int) = screen.requireViewById<InputLayout>(id).editText.text.toString()
        idleUntil { input(R.id.inputLayoutName) == "Kefir" }
        assertEquals("4601234567890", input(R.id.inputLayoutBarcode))
        assertEquals("900", input(R.id.inputLayoutQuantity))
        // The stored row has no price, so one is typed before saving.
        screen.requireViewById<InputLayout>(R.id.inputLayoutPrice).editText.setText("90")
        screen.requireViewById<FloatingActionButton>(R.id.button_save).performClick()

        // Saving leaves the scanner screen, and the list must then hold the new product.
        idleUntil { activity.currentScreen() !is ProductScannerEditFragment }
        val list = activity.currentScreen().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter?.itemCount == 1 }
        list.layoutForTest()
        assertEquals("Kefir", list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.name_view).text)
    }

    @Test
    fun aProductSharedThroughTheDialogIsFoundByTheNextScan() {
        val activity = startOnCategory()
        installScanner(activity)
        activity.scan("4600000000024")
        // The dilin_print text is also what the unstored-code test waits for, so this code starts
        // with no stored product.
        idleUntil { activity.shows(activity.getString(R.string.dilin_print)) }
        val screen = activity.currentScreen().requireView()
        fun input(id: Int) = screen.requireViewById<InputLayout>(id).editText
        input(R.id.inputLayoutName).setText("Ryazhenka")
        input(R.id.inputLayoutPrice).setText("70")
        input(R.id.inputLayoutQuantity).setText("450")
        fun stored() = ParseQuery.getQuery<ParseObject>("ProductPublic").whereEqualTo("barcode", "4600000000024").find()
        // The progress button opens a confirm dialog. The wait ends when the dialog has closed and
        // a stored row exists exactly when the positive button was pressed.
        fun share(button: Int) {
            screen.requireViewById<FloatingActionButton>(R.id.progressFab).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(button).performClick()
            idleUntil { !dialog.isShowing && stored().isNotEmpty() == (button == AlertDialog.BUTTON_POSITIVE) }
        }

        share(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(0, stored().size)
        share(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Ryazhenka", stored().single().getString("name"))
        // The typed quantity of 450 is stored with the GRAM unit's ordinal.
        assertEquals(MeasureUnit.GRAM.ordinal, stored().single().getInt("unit"))

        // Going back and scanning the same code again must fill the form from the shared row: name
        // Ryazhenka and quantity 450.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen() is CategoryFragment }
        activity.scan("4600000000024")
        idleUntil { activity.currentScreen() is ProductScannerEditFragment }
        val next = activity.currentScreen().requireView()
        idleUntil { next.requireViewById<InputLayout>(R.id.inputLayoutName).editText.text.toString() == "Ryazhenka" }
        assertEquals("450", next.requireViewById<InputLayout>(R.id.inputLayoutQuantity).editText.text.toString())
    }

    @Test
    fun aBarcodeNobodyStoredLeavesTheFormEmptyAndSaysSo() {
        val activity = startOnCategory()
        installScanner(activity)
        activity.scan("4600000000017")
        idleUntil { activity.currentScreen() is ProductScannerEditFragment }
        idleUntil { activity.shows(activity.getString(R.string.dilin_print)) }
        val screen = activity.currentScreen().requireView()
        // The scanned code still fills the barcode field while the name stays empty.
        assertEquals("4600000000017", screen.requireViewById<InputLayout>(R.id.inputLayoutBarcode).editText.text.toString())
        assertEquals("", screen.requireViewById<InputLayout>(R.id.inputLayoutName).editText.text.toString())
    }

    @Test
    fun aCodeThatIsNotAProductIsRefused() {
        val activity = startOnCategory()
        installScanner(activity)
        // A code that is not a product code brings up the barcode_nothing text, and the category
        // screen is then shown.
        activity.scan("https://example.org")
        idleUntil { activity.shows(activity.getString(R.string.barcode_nothing)) }
        assertTrue(activity.shows(activity.getString(R.string.barcode_nothing)))
        idleUntil { activity.currentScreen() is CategoryFragment }
        assertTrue(activity.currentScreen() is CategoryFragment)
    }
}

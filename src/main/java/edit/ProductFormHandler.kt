/*
 * bind must run first: it stores the product and the four views, fills the inputs, and starts
 * watching price, quantity, currency and the view model. Every edit to price or quantity, and
 * every currency change, recomputes the unit-price line from currentProduct. save reads the inputs
 * the same way, shows validate's errors on each input, and only then hands the product to the view
 * model. The view model's state feeds handleState, and each save event pulses the activity's
 * ProductsViewModel flag.
 */
package edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.ads.util.InputLayoutUtils
import app.ads.util.PriceFormatter
import app.dependencies
import products.ProductsViewModel
import app.result.ProductResult
import statedata.StateData
import errors.ApiError
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import com.dorlavan.textinput.InputLayout
import div.model.NameError
import div.model.PriceError
import div.model.ProductEntity
import div.model.QuantityError

/**
 * The product form of a screen that is a [MessageCallback] fragment: fills the inputs, shows the
 * price per unit as they change, checks them and saves through the screen's [ProductEditViewModel].
 * A save that went through makes every product list reload.
 */
class ProductFormHandler(private val callback: MessageCallback) {
    /**
     * The callback must be a Fragment; any other type throws ClassCastException on first use.
     */
    private val fragment get() = callback as Fragment
    /**
     * These are lateinit, so any member that reads them before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var product: ProductUI
    private lateinit var calculation: TextView
    private lateinit var quantity: InputLayout
    private lateinit var price: InputLayout
    private lateinit var name: InputLayout
    /**
     * Stays empty until the settings flow first emits, so an early calculation may show no
     * currency.
     */
    private var currency = ""

    private val viewModel by lazy {
        // Kept in the fragment's ViewModelStore, so it outlives a rebuilt view and is shared with
        // anything else that asks that store for it.
        ViewModelProvider(fragment, fragment.dependencies().component.viewModelFactory)[ProductEditViewModel::class.java]
    }

    fun bind(product: ProductUI, calculation: TextView, quantity: InputLayout, price: InputLayout, name: InputLayout) {
        this.product = product
        this.calculation = calculation
        this.quantity = quantity
        this.price = price
        this.name = name
        // The inputs are filled before the watchers are added, so filling them triggers no
        // calculation; one runs explicitly at the end of bind.
        InputLayoutUtils.setInputText(name, product.name)
        InputLayoutUtils.setInputText(price, product.price)
        InputLayoutUtils.setInputText(quantity, product.quantity)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showCalculation()
        }
        price.editText.addTextChangedListener(watcher)
        quantity.editText.addTextChangedListener(watcher)
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed.
        val owner = fragment.viewLifecycleOwner
        fragment.dependencies().component.appPreferenceDataStore.appPreferenceFlow().asLiveData().observe(owner) {
            currency = it.label
            showCalculation()
        }
        viewModel.uiState.observe(owner, ::handleState)
        viewModel.events.observe(owner) {
            ViewModelProvider(fragment.requireActivity())[ProductsViewModel::class.java].productsChanged.apply {
                // setValue on the main thread reaches every active observer at once, so the lists
                // see true. Leaving the value at false means a list that starts observing later is
                // not told of this old change.
                value = true
                value = false
            }
        }
        showCalculation()
    }

    /** A state of the screen's work: its error is shown as a message. */
    fun handleState(state: StateData<*, *>) {
        (state.error as? ApiError)?.let { callback.showMessage(PriceFormatter.getErrorMessage(it, fragment.requireContext())) }
    }

    /** A name for the product, from elsewhere on the screen. */
    fun setName(text: String) = InputLayoutUtils.setInputText(name, text)

    /** A save that did not go through: its error is shown as a message. */
    fun onResult(result: ProductResult) = handleState(StateData<Any, ApiError>(error = result.error))

    /** The product as the inputs now describe it. */
    fun currentProduct(): ProductUI = product.copy(
        name = InputLayoutUtils.getInputText(name).trim(),
        price = InputLayoutUtils.getInputText(price).trim(),
        quantity = InputLayoutUtils.getInputText(quantity).trim(),
    )

    /** Saves the product when the inputs are valid; otherwise shows why on each input. */
    fun save() {
        // Example: name "Milk", price "2", quantity "1,5" passes; a price of "0" would stop the
        // save.
        val current = currentProduct()
        val errors = validate(current)
        val context = fragment.requireContext()
        // Each input's lambda gives its error's text, or null when errors is null or has no entry
        // for that input.
        name.setInputError { errors?.name?.let { context.getString(R.string.error_name_empty) } }
        // EMPTY picks the empty-value text and INVALID picks the invalid one; quantity uses the
        // same choice.
        price.setInputError { errors?.price?.let { context.getString(errorText(it == PriceError.EMPTY)) } }
        quantity.setInputError { errors?.quantity?.let { context.getString(errorText(it == QuantityError.EMPTY)) } }
        // Nothing is saved while any error remains; the messages above are then the only result.
        if (errors == null) viewModel.save(current)
    }

    private fun showCalculation() {
        // formatUnitPrice gives either a pair, joined here with a space, or null, which leaves the
        // line empty.
        calculation.text = PriceFormatter.formatUnitPrice(currentProduct(), fragment.requireContext(), currency)
            ?.let { (priceOfUnit, perUnit) -> "$priceOfUnit $perUnit" }
            .orEmpty()
    }

    private fun errorText(empty: Boolean) = if (empty) R.string.error_value_empty else R.string.error_value_invalid

    companion object {
        /** Why [product] can't be saved, or null when it can: a name, and a price and quantity above zero. */
        fun validate(product: ProductUI): ProductEntity? {
            // Blank means empty or whitespace only, so "  " counts as EMPTY.
            val nameError = if (product.name.isNullOrBlank()) NameError.EMPTY else null
            val priceError = numberError(product.price, PriceError.EMPTY, PriceError.INVALID)
            val quantityError = numberError(product.quantity, QuantityError.EMPTY, QuantityError.INVALID)
            // Example: name "Milk", price "0" and quantity "1,5" give ProductEntity(INVALID, null,
            // null); with price "2" the result is null.
            return if (nameError == null && priceError == null && quantityError == null) null
            else ProductEntity(priceError, quantityError, nameError)
        }

        private fun <E> numberError(text: String, empty: E, invalid: E): E? = when {
            // A comma is read as a decimal point, and text that doesn't parse counts as 0.0. So
            // "abc", "0" and "-2" are INVALID, while "1,5" passes as 1.5.
            text.isBlank() -> empty
            (text.replace(',', '.').toDoubleOrNull() ?: 0.0) <= 0.0 -> invalid
            else -> null
        }
    }
}

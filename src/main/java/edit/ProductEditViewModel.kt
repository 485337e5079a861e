/*
 * save sets loading, runs the local insert or update in viewModelScope, then stores the mapped
 * error, if any, and clears loading. findByBarcode runs in the caller's coroutine and puts a found
 * record, or a mapped error, into the same state. addProduct stands apart: each call returns a new
 * LiveData that does its write once observed and never touches state.
 */
package edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.ads.util.PriceFormatter
import app.model.ProductItem
import app.product.repository.ProductRepository
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import errors.ApiError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import statedata.StateData

/**
 * The product form's work: saving to the local database, and what the shared database knows of a
 * barcode. [events] fires once per save that went through; a failed one is in [uiState]'s error,
 * the shared record of a barcode in its data.
 */
class ProductEditViewModel(
    private val local: ProductRepository,
    private val shared: app.product.ProductRepository,
) : ViewModel() {

    val state = MutableStateFlow(StateData<ProductItem, ApiError>())
    val uiState = state.asLiveData()

    /**
     * The channel is buffered, so a save's event waits there until events is observed.
     * receiveAsFlow hands each event to one collector only.
     */
    private val eventChannel = Channel<Unit>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow().asLiveData()

    /** Inserts a product without an id, updates one with it. */
    fun save(product: ProductUI) {
        // Loading shows before the coroutine starts, and the previous error is cleared so it is
        // not shown again.
        state.update { it.copy(error = null, loading = true) }
        viewModelScope.launch {
            val result = if (product.id == null) local.saveProduct(product) else local.updateProduct(product)
            val error = result.exceptionOrNull()
            // Only a failure sets error; data is left as it was either way.
            state.update { it.copy(error = error?.let(PriceFormatter::fromThrowable), loading = false) }
            if (error == null) eventChannel.send(Unit)
        }
    }

    /** Looks [barcode] up in the shared database; a record found becomes the form's data. */
    suspend fun findByBarcode(barcode: String) {
        try {
            val item = shared.findByBarcode(barcode)
            state.update { it.copy(data = item, loading = false) }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller does not show up as an error.
            throw e
        } catch (e: Throwable) {
            state.update { it.copy(error = PriceFormatter.fromThrowable(e), loading = false) }
        }
    }

    /** Stores [product] in the shared database; the result's data is true once it is there. */
    fun addProduct(product: ProductUI): LiveData<StateData<Boolean, ApiError>> = liveData {
        emit(StateData(loading = true))
        // The quantity is parsed with a comma read as a dot: "1,5" gives 1.5, and text that is not
        // a number gives null. A null return means the product was stored, so data becomes true.
        val error = shared.saveProduct(
            ProductItem(null, product.barcode, product.name, product.unit, product.quantity.replace(',', '.').toDoubleOrNull(), 2)
        )
        emit(StateData(data = error == null, error = error))
    }
}

/*
 * Thin adapters over PriceFormatter and the graph. createProductListComponent wraps the graph's
 * single ViewModelFactory, so product list view models share the graph's lazily built repositories
 * with the other screens.
 */
package extensions

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.ads.util.PriceFormatter
import errors.ApiError
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import di.AppComponent

/** The text a screen shows for [this] error. */
fun ApiError.toMessage(context: Context): String = PriceFormatter.getErrorMessage(this, context)

/** The price per 1000 units the list compares products by, or null when it can't be worked out. */
fun ProductUI.numericPrice(): Double? = PriceFormatter.getPricePerKilo(this)

/** The product list's component: its view-model factory. */
class ProductListComponent(private val factory: ViewModelProvider.Factory) {
    // Returns the same factory it was given, on every call.
    fun viewModelFactory() = factory
}

fun createProductListComponent(dependencies: AppComponent) = ProductListComponent(dependencies.viewModelFactory)

/*
 * ProductFormHandler sets true and then false at once, so observers must act when true is
 * delivered rather than read the value later.
 */
package products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the activity's screens: [productsChanged] turns true when the stored products changed, and
 * every product list then reloads.
 */
class ProductsViewModel : ViewModel() {
    val productsChanged = MutableLiveData(false)
}

/*
 * Each create builds the view model with new use cases over the graph's shared repositories, so
 * every screen reads the same database. The class must match exactly: a subclass or any other
 * class throws IllegalArgumentException. ViewModelProvider calls create only when its store has no
 * view model of that class yet.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.domain.DataSyncer
import app.domain.GetCategoryListUseCase
import app.productlist.ProductListViewModel
import category.CategoryViewModel
import domain.DeleteProductUseCase
import domain.GetProductListUseCase
import edit.ProductEditViewModel

/** Builds the screens' view models from the app's graph. */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    /**
     * The cast holds because each branch builds an instance of the very class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(component) {
        when (modelClass) {
            CategoryViewModel::class.java ->
                CategoryViewModel(GetCategoryListUseCase(categoryRepository), DataSyncer(categoryRepository))
            ProductListViewModel::class.java -> ProductListViewModel(
                GetProductListUseCase(productRepository),
                DeleteProductUseCase(productRepository),
                appPreferenceDataStore
            )
            ProductEditViewModel::class.java -> ProductEditViewModel(productRepository, sharedProductRepository)
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        }
    } as T
}

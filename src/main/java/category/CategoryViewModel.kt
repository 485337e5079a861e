/*
 * Holds the category list for the screen and exposes it as LiveData backed by a StateFlow that
 * starts empty. The list loads once when the view model is created and again after a save that
 * reports no error. Only a Success result replaces the list; any other result leaves the last list
 * in place.
 */
package category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.DataSyncer
import app.domain.GetCategoryListUseCase
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import data.CategoryListQuery
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.dorlavan.core.domain.BaseResult.Success
import request.ResponseMapper

class CategoryViewModel(
    private val getCategoryListUseCase: GetCategoryListUseCase,
    private val saveCategoryUseCase: DataSyncer,
) : ViewModel() {
    private val categoriesFlow = MutableStateFlow<List<*>>(emptyList<Any?>())
    val categoriesState = categoriesFlow.asLiveData()

    private suspend fun updateCategoryList() {
        val repository = getCategoryListUseCase.repository
        // A new query and ResponseMapper are built for each load; the Success data is then cast to
        // List, so a Success carrying anything else throws.
        val result = repository.client.execute(CategoryListQuery(repository, null), ResponseMapper(2, null))
        if (result is Success<*>) {
            categoriesFlow.emit(result.data as List<*>)
        }
    }
    init {

        viewModelScope.launch {
        updateCategoryList()
        }
    }


    suspend fun saveCategories(categories: List<*>) {
        // Reload the list only when saving reported no error.
        if (saveCategoryUseCase.syncItems(categories.filterIsInstance<CategoryItem>()) == null) {
                // The reload runs in viewModelScope, so saveCategories returns before the list is
                // refreshed.
                viewModelScope.launch {
                updateCategoryList()
        }
        }
    }
}

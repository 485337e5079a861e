/*
 * A suspend function object: calling it loads the categories through the repository's fetch and
 * returns that list unchanged.
 */
package data

import app.data.Repository
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import kotlin.coroutines.Continuation

/**
 * The category list request: the stored categories in their order. [completion] keeps the shape
 * of the compiled suspend lambda it was.
 */
class CategoryListQuery(
    private val repository: Repository,
    private val completion: Continuation<Any?>?,
) : suspend () -> List<CategoryItem> {
    override suspend fun invoke(): List<CategoryItem> = repository.fetch()
}

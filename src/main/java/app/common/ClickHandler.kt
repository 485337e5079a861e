/*
 * Saves the editor's rows in their on-screen order, with each row's index becoming its stored
 * position; the third row is saved with position 2.
 */
package app.common

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.categories.CategoryEditFragment
import kotlinx.coroutines.launch

/**
 * The category editor's save button ([kind] 2): the rows as they stand, in their order, become the
 * stored categories.
 */
class ClickHandler(private val fragment: CategoryEditFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only category rows are saved. With no adapter yet, the click does nothing.
        val rows = fragment.adapter?.currentList?.filterIsInstance<com.dorlavan.pricemeter.ui.category.model.CategoryItem>() ?: return
        // Tied to the view's lifecycle, so leaving the screen cancels an unfinished save.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.saveCategories(rows.mapIndexed { index, item -> item.copy(position = index) })
        }
    }
}

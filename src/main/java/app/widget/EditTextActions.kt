/*
 * Both listener events go through rename. It writes the typed text into the CategoryItem at the
 * holder's current position, in the list of the callback's CategoryEditAdapter. The item is
 * changed in place, so no new list is submitted while the user types.
 */
package app.widget

import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryEditAdapter
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import app.settings.ResponseCallback
import edittext.OnEditTextListener

/**
 * A category row's name field: what is typed renames the row's category in the editor's list,
 * Done ends the edit. [kind] 8 is the category editor's; [onChange] and [onDone] reach its adapter.
 */
class EditTextActions(
    private val kind: Int,
    private val onChange: ResponseCallback,
    private val holder: RecyclerView.ViewHolder,
    private val onDone: ResponseCallback,
) : OnEditTextListener {
    override fun onTextChanged(text: String) = rename(onChange, text)

    override fun onDone(text: String) = rename(onDone, text)

    private fun rename(callback: ResponseCallback, text: String) {
        // The position is NO_POSITION when the holder is not bound to an item, and then nothing is
        // written.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) ((callback.target as CategoryEditAdapter).currentList[position] as CategoryItem).name = text
    }
}

/*
 * Lets the editor's rows be dragged vertically only. The zero swipe flags turn swiping off, which
 * is why onSwiped does nothing.
 */
package app.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryEditAdapter

/** Reorders the category editor's rows by dragging them up or down. */
class DragCallback(private val adapter: CategoryEditAdapter) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    /** Rows start dragging from their handle only. */
    override fun isLongPressDragEnabled() = false

    override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
        val fromPosition = from.bindingAdapterPosition
        val toPosition = to.bindingAdapterPosition
        // A drop outside the list is refused and the row stays where it was.
        if (toPosition !in 0 until adapter.itemCount) return false
        // Moves the item in a copy of the list: moving from 0 to 2 in [A, B, C] gives [B, C, A].
        // Returning true lets the drag carry on.
        adapter.submitList(adapter.currentList.toMutableList().apply { add(toPosition, removeAt(fromPosition)) })
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}

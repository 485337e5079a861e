/*
 * Backs a list of editable category rows, each with a text field, a delete button and a drag
 * handle. onCreateViewHolder inflates a row, finds its three views and wires them to listeners:
 * the handle to the shared touchHelper, the delete button to a confirm dialog, and the text field
 * to edit actions. onBindViewHolder fills each row and locks masked entries. insertItem submits a
 * copied list with the new item, then scrolls through the fragment reached via callbacks.
 */
package app.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import app.ads.util.getDisplayValue
import app.drag.DragCallback
import app.drag.DragTouchListener
import app.feedback.ItemCategoryBinding
import app.settings.ResponseCallback
import app.tasks.ActionRunnable
import app.widget.EditTextActions
import com.dorlavan.sortadapter.DoneEditText

/**
 * Items are typed Any, but ItemDiffCallback(0) casts each one to CategoryItem, so every list
 * element must be a CategoryItem.
 */
class CategoryEditAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(0)) {
    /**
     * One helper is shared by all rows and does nothing until the fragment attaches it to its
     * recycler.
     */
    val touchHelper = ItemTouchHelper(DragCallback(this))
    /**
     * Stays null until the fragment sets it; while it is null, insertItem still inserts but skips
     * scrolling.
     */
    var callbacks: ResponseCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558633, parent, false)
        // Tracks which view is looked up, for the error message below
        var missingId = 2131362048
        // The lookups are nested, so the first missing view stops the chain and missingId names
        // it. For example, if only the edit text is absent, the exception reports 2131362103.
        val deleteButton = ViewBindings.findChildViewById(view, 2131362048) as Button?
        if (deleteButton != null) {
            missingId = 2131362103
            val editText = ViewBindings.findChildViewById(view, 2131362103) as DoneEditText?
            if (editText != null) {
                missingId = 2131362632
                val dragHandle = ViewBindings.findChildViewById(view, 2131362632) as Button?
                if (dragHandle != null) {
                    val binding = ItemCategoryBinding(view as LinearLayout, deleteButton, editText, dragHandle)
                    val holder = CategoryViewHolder(binding)
                    dragHandle.setOnTouchListener(DragTouchListener(0, touchHelper, holder))
                    editText.setOnEditTextListener(
                        EditTextActions(8, ResponseCallback(this, 9), holder, ResponseCallback(this, 9))
                    )
                    // The listener keeps the holder rather than a position, so the row's position
                    // is read only when the deletion is confirmed.
                    deleteButton.setOnClickListener(ConfirmDeleteListener(parent, this, holder))
                    return holder
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val item = getItem(position) as CategoryItem
        // Masked entries can be neither edited nor deleted
        val isLocked = item.displayValue == CategoryItem.MASK

        // Both states are set on every bind because holders are recycled, so a row reused from a
        // masked item must be unlocked again.
        holder.binding.editText.setReadOnly(isLocked)
        holder.binding.editText.setText(item.getDisplayValue(holder.binding.root.context))
        // INVISIBLE keeps the button's space, so locked and unlocked rows stay aligned.
        holder.binding.deleteButton.visibility = if(isLocked) View.INVISIBLE else View.VISIBLE
    }

    fun insertItem(newItem: CategoryItem, at: Int) {
        // submitList needs a new list instance, so the current list is copied. Here at may range
        // from 0 to size, and a value equal to size appends.
        submitList(currentList.toMutableList().apply { add(at, newItem) })
        val callbacks = callbacks ?: return
        val recycler: RecyclerView = (callbacks.target as CategoryEditFragment).binding.recycler
        recycler.scrollToPosition(at)
        // submitList diffs off the main thread, so the delayed run gives the new row time to exist
        // before ActionRunnable acts on it.
        recycler.postDelayed(ActionRunnable(at, 4, recycler), 100L)
    }
}

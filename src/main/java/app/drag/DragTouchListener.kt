/*
 * Starts dragging a row as soon as a finger touches its handle, with no long press needed.
 */
package app.drag

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** A row's drag handle: touching it starts dragging the row. [kind] 0 is the category editor's. */
class DragTouchListener(
    private val kind: Int,
    private val helper: ItemTouchHelper,
    private val holder: RecyclerView.ViewHolder,
) : View.OnTouchListener {
    /**
     * performClick is never called, as the handle has no click action.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the first touch starts a drag; later events are left unconsumed.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        helper.startDrag(holder)
        return true
    }
}

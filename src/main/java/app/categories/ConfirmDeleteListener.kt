/*
 * Shows a confirmation dialog when a row's delete button is clicked. The positive button removes
 * the row through DialogClickListener kind 0, while cancel only dismisses the dialog.
 */
package app.categories

import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dorlavan.pricemeter.R

class ConfirmDeleteListener(
    private val parent: ViewGroup,
    private val adapter: CategoryEditAdapter,
    private val holder: CategoryViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = parent.context
        // The context comes from the parent recycler, not from the clicked view.
        val message = context.getString(R.string.delete_category_explanation)
        MaterialAlertDialogBuilder(context).apply {
            setMessage(message)
            setPositiveButton(
                R.string.delete_category_button,
                DialogClickListener(0, adapter, holder)
            )
            setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE)
        }.create().show()
    }
}

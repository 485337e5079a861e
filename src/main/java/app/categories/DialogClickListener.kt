/*
 * Handles a dialog button press in a way chosen by kind. Kind 0 removes the holder's row from a
 * CategoryEditAdapter, and any other kind confirms a JavaScript prompt with an EditText's text.
 * Because target and input are cast per kind, a mismatched pair throws ClassCastException.
 */
package app.categories

import android.content.DialogInterface
import android.webkit.JsPromptResult
import android.widget.EditText

class DialogClickListener(
    private val kind: Int,
    private val target: Any,
    private val input: Any
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val adapterPosition = (input as CategoryViewHolder).adapterPosition
                val adapter = target as CategoryEditAdapter
                // The position is -1 (NO_POSITION) when the row is no longer bound, and then
                // nothing is removed.
                if (adapterPosition != -1) {
                    val list = adapter.currentList.toMutableList()
                    list.removeAt(adapterPosition)
                    adapter.submitList(list)
                }
            }
            else -> {
                val text = (input as EditText).text.toString()
                (target as JsPromptResult).confirm(text)
            }
        }
    }
}

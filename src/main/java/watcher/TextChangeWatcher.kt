/*
 * Forwards the whole text to editText's editListener after every change and ignores the other two
 * callbacks; with no listener set, a change does nothing.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import com.dorlavan.sortadapter.DoneEditText

/** Hands what the user types in [editText] to its listener. [kind] 2: a DoneEditText's own watcher. */
class TextChangeWatcher(private val editText: DoneEditText, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable reaches the listener as the text "null".
        editText.editListener?.onTextChanged(s.toString())
    }
}

/*
 * Only the Done action is handled: the listener gets the text first, then the keyboard hides and
 * the field loses focus. Returning true marks the action as consumed.
 */
package edittext

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.getSystemService
import com.dorlavan.sortadapter.DoneEditText

/** Done on the field's keyboard: the field's listener hears it, and the keyboard closes. */
class DoneActionListener(private val editText: DoneEditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Any other action returns false, so the framework's default handling for it still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        // With no listener set, the text is simply not reported.
        editText.editListener?.onDone(view.text.toString())
        view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
        return true
    }
}

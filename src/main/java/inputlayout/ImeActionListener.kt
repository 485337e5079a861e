/*
 * Unlike DoneActionListener, this handles every IME action and returns true. So an action such as
 * Next does not move focus to the next field.
 */
package inputlayout

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.getSystemService

/** An input's IME action closes the keyboard and leaves the field. */
class ImeActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
        return true
    }
}

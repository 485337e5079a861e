/*
 * Handles the feedback dialog's two image buttons. Kind 0, the negative one, reveals the hidden
 * text field, focuses it and asks for the soft keyboard on API 23 and up, then reports a
 * negative-feedback event; any other kind opens the store.
 */
package app.settings

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import reporting.CasConfig

class FeedbackClickListener(
    private val fragment: FeedbackDialogFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val editText = fragment.binding.editText
                editText.setVisibility(View.VISIBLE)
                if (Build.VERSION.SDK_INT >= 23) {
                    editText.requestFocus()
                    val inputMethodManager = editText.context.getSystemService(InputMethodManager::class.java)
                    inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
                (fragment.analytic.get() as CasConfig).reportEvent("Отзыв", "Негативный")
            }
            else -> fragment.openStore()
        }
    }
}

package app.settings

import analytics.Analytic
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import reporting.CasConfig

class FeedbackClickListener(
    private val fragment: FeedbackDialogFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The negative button reveals the hidden text field for written feedback and reports a
            // negative review event. Any other kind goes to the store.
            0 -> {
                val feedback = fragment
                val binding = feedback.binding
                (binding.editText as EditText).setVisibility(0)
                val binding1 = feedback.binding
                val editText = binding1.editText as EditText
                // Focus and the soft keyboard are requested only from API 23, where
                // getSystemService(Class) is available.
                if (Build.VERSION.SDK_INT >= 23) {
                    editText.requestFocus()
                    val inputMethodManager = editText.context.getSystemService(InputMethodManager::class.java)
                    inputMethodManager?.showSoftInput(editText, 1)
                }
                val analytic = feedback.analytic
                (analytic.get() as Analytic as CasConfig).reportEvent("Отзыв", "Негативный")
            }
            else -> fragment.openStore()
        }
    }
}

/*
 * Shows long snackbars. MessageUtils only forwards to showSnackbar, and @JvmStatic gives Java
 * callers a plain static call.
 */
package app.ads.util

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [text] in a long snackbar under [view]'s nearest suitable parent. */
fun showSnackbar(view: View, text: CharSequence) {
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
}

/** The scanner screens' name for [showSnackbar]. */
object MessageUtils {
    @JvmStatic
    fun showMessage(view: View, text: String) = showSnackbar(view, text)
}

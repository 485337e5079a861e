/*
 * Uses LENGTH_LONG, Snackbar's longer timed duration, and finds its parent by starting from view.
 */
package utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [text] briefly at the bottom of [view]'s screen. */
fun showSnackbar(view: View, text: CharSequence) {
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
}

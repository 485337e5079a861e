/*
 * Used by ProductFormHandler, which also casts it to a Fragment.
 */
package edit

/** A product form's screen: shows the form's messages. */
interface MessageCallback {
    fun showMessage(text: String)
}

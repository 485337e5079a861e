/*
 * onDone comes once per Done press, before the keyboard hides.
 */
package edittext

/** Hears a [com.dorlavan.sortadapter.DoneEditText]: its text as the user types, and Done. */
interface OnEditTextListener {
    fun onTextChanged(text: String)

    fun onDone(text: String)
}

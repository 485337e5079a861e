/*
 * Provides a text field whose keyboard shows a Done action and capitalises sentences. The
 * constructor wires up a text watcher and an editor action listener. Callers can register an
 * OnEditTextListener, switch read-only mode on or off, and replace the text from code without the
 * watcher seeing the change.
 */
package com.dorlavan.sortadapter

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import edittext.DoneActionListener
import edittext.OnEditTextListener
import watcher.TextChangeWatcher

class DoneEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    companion object{
        const val NO_FLAGS:Int = 0
    }

    internal var editListener: OnEditTextListener?=null

    private val textWatcher = TextChangeWatcher(this,2)


    init {
        addTextChangedListener(textWatcher)
        imeOptions = EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        setOnEditorActionListener(DoneActionListener(this))
    }

    fun setOnEditTextListener(listener: OnEditTextListener){
        this.editListener = listener
    }

    /**
     * Read-only mode only blocks focus, so the text can still be changed through setText.
     */
    fun setReadOnly(readOnly: Boolean){
        isFocusable = !readOnly
        isFocusableInTouchMode = !readOnly
    }

    // Sets the text without notifying the text watcher
    fun setText(text: String){
        removeTextChangedListener(textWatcher)
        super.setText(text)
        addTextChangedListener(textWatcher)
    }
}

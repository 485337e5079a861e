/*
 * Builds a Material text input layout that inflates its own edit text and configures it from
 * styled attributes: extra input-type flags, an optional end-icon resource and a non-focusable
 * mode. Errors are set through a lambda, and a null result clears the error and disables it.
 */
package com.dorlavan.textinput

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import inputlayout.ImeActionListener
import inputlayout.InputLayoutStyleable

class InputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :TextInputLayout(context, attrs) {

    companion object{
        const val NO_EXTRA_FLAGS:Int = 0
    }

    init {
        LayoutInflater.from(this.context).inflate(R.layout.input_edittext_layout, this)
        var editable: Boolean? = false
        var endIconResId: Int?=-1

        val array = context.theme.obtainStyledAttributes(attrs, InputLayoutStyleable.ATTRS, NO_EXTRA_FLAGS,0)
        try {
            // Attribute 0 is OR-ed into the existing input type and defaults to sentence
            // capitalisation when it is absent.
            editText.inputType = editText.inputType or array.getInt(0, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

            // A resource id of -1 means the attribute is absent and becomes null, so the IME
            // action listener is attached only when an id is given.
            endIconResId = array.getResourceId(1,-1).run { takeIf { this != -1 } }
            endIconResId?.let { editText.setOnEditorActionListener(ImeActionListener()) }
            
            // The value is non-null only when the attribute is true, and only then do the field
            // lose focusability and the cursor get hidden.
            editable = array.getBoolean(2, false).run { takeIf { this } }
            editable?.run{
                with(editText){
                    isFocusable = false
                    isCursorVisible = false
                }
            }
            
        }finally {
            array.recycle()
        }
        editText.id = id
        // Single-line fields without an end icon get a clear-text icon
        if(endIconMode == END_ICON_NONE && (editText.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) != InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        {
            endIconMode = END_ICON_CLEAR_TEXT
        }
    }

    fun setInputError(textError: () -> CharSequence?) {
            textError.invoke().apply {
                isErrorEnabled = this!=null
                error = this
                }

    }


    /**
     * The not-null assertion throws if no edit text is attached, and init inflates one before the
     * first use.
     */
    override fun getEditText(): EditText  = super.getEditText()!!
}

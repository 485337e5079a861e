/*
 * JvmField makes ATTRS a static field that Java reads without a getter.
 */
package inputlayout

import com.dorlavan.textinput.R

/** The attributes an InputLayout reads: the input type flags, the IME action icon, read-only. */
object InputLayoutStyleable {
    @JvmField
    val ATTRS: IntArray = R.styleable.InputLayout
}

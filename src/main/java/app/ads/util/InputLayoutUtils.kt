/*
 * Moves text between an InputLayout's edit field and plain strings, and turns a string into a
 * typed variant. The variant type is selected by the ordinal that EnumOrdinals.ordinal returns for
 * a type code. Number, boolean and URL parse failures are rethrown as ConversionException with the
 * original exception as cause.
 */
package app.ads.util

import app.enums.EnumOrdinals
import app.errors.ConversionException
import app.variables.BooleanVariant
import app.variables.ColorVariant
import app.variables.DoubleVariant
import app.variables.LongVariant
import app.variables.StringVariant
import app.variables.UrlVariant
import com.dorlavan.textinput.InputLayout
import java.net.MalformedURLException
import java.net.URL

object InputLayoutUtils {

    @JvmStatic
    fun getInputText(inputLayout: InputLayout) =
        inputLayout.editText.text.toString()

    /**
     * Writes only when something changes. When both the new text and the field are null or empty
     * nothing happens, and equal text is not rewritten. With null text and a field holding "abc",
     * setText receives null.
     */
    @JvmStatic
    fun setInputText(inputLayout: InputLayout, text: String?) {
        if ((!text.isNullOrEmpty()) || (inputLayout.editText.text.toString().isNotEmpty())) {
            if (text != inputLayout.editText.text.toString())
                inputLayout.editText.setText(text)
        }
    }

    // Builds the variant matching the ordinal of the given variable type.
    @JvmStatic
    fun createVariable(type: Int, name: String, value: String): Variant {
        // Ordinals map 0 to string, 1 to long, 2 to boolean, 3 to double, 4 to color and 5 to URL;
        // any other ordinal throws NoWhenBranchMatchedException.
        return when (EnumOrdinals.ordinal(type)) {
            0 -> StringVariant(name, value)
            3 -> DoubleVariant(
                name, try {
                    value.toDouble()
                } catch (e: NumberFormatException) {
                    throw ConversionException(cause = e)
                }
            )
            // No catch here, so an exception from ColorParser.parse propagates unwrapped.
            4 -> ColorVariant(name, ColorParser.parse(value))
            1 -> LongVariant(
                name, try {
                    value.toLong()
                } catch (e: NumberFormatException) {
                    throw ConversionException(cause = e)
                }
            )
            // Accepts "true"/"false" or an integer flag
            2 -> BooleanVariant(
                name, try {
                    // Matching is case sensitive. "True" misses both branches and goes to toInt,
                    // which fails and ends in ConversionException, while "1" is passed to
                    // IntToBoolean.convert.
                    when (value) {
                        "true" -> true
                        "false" -> false
                        else -> null
                    } ?: IntToBoolean.convert(
                        try {
                            value.toInt()
                        } catch (e: NumberFormatException) {
                            throw ConversionException(cause = e)
                        }
                    )
                } catch (e: IllegalArgumentException) {
                    throw ConversionException(cause = e)
                }
            )
            5 -> UrlVariant(
                name,
                try {
                    try {
                        // The URL object only checks the format; the variant stores the original
                        // string.
                        URL(value)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url " + value)
                    }
                    value
                } catch (e: IllegalArgumentException) {
                    throw ConversionException(cause = e)
                }
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/** [InputLayoutUtils.setInputText] in the extension form the scanner screen calls. */
fun InputLayout.setInputText(text: String?) = InputLayoutUtils.setInputText(this, text)

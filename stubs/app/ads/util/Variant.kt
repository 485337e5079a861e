// Stand-in for the variable model of the server-driven UI library (DivKit, not served): a named,
// typed value, and the parsing its variables use.
package app.ads.util

import android.graphics.Color

abstract class Variant(val name: String, open val value: Any)

object ColorParser {
    /** "#RRGGBB" or "#AARRGGBB". */
    @JvmStatic
    fun parse(text: String): Int = Color.parseColor(text)
}

object IntToBoolean {
    /** 0 and 1 are the only integers that stand for a boolean. */
    @JvmStatic
    fun convert(value: Int): Boolean = when (value) {
        0 -> false
        1 -> true
        else -> throw IllegalArgumentException("Unable to convert $value to boolean")
    }
}

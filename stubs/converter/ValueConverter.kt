// Stand-in for the layout library's two-way binding value converter: a value to its string.
package converter

import androidx.appcompat.app.S_2
import config.ConverterConfig

abstract class ValueConverter(@JvmField val clip: S_2?, @JvmField val config: ConverterConfig?) {
    abstract fun convertToString(value: Any?): String
}

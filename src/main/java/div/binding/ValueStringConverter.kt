/*
 * Turns values into text: kind 0 prints a number's Long part, so 3.9 gives "3", and any other kind
 * expects a String already.
 */
package div.binding

import androidx.appcompat.app.S_2
import config.ConverterConfig
import converter.ValueConverter

class ValueStringConverter : ValueConverter {

  override fun convertToString(value: Any?): String = when (this.kind) {
    0 -> (value as Number).toLong().toString()
    else -> value as String
  }

  constructor(
    clip: S_2,
    config: ConverterConfig,
    kind: Int
  ) : super(clip, config) {
    this.kind = kind
  }

  @JvmField
  val kind: Int
}

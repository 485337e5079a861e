/*
 * Reverses storing a unit by its ordinal; negative or too-large codes both give GRAM.
 */
package app.ads.util

import units.MeasureUnit

/** Reads a stored unit code back; an unknown code falls back to the default unit. */
object UnitConverter {
    @JvmStatic
    fun toMeasureUnit(code: Int): MeasureUnit = MeasureUnit.entries.getOrElse(code) { MeasureUnit.GRAM }
}

// Stand-in for an ad SDK's math helper: a float rounded to the nearest int.
package app.math

object MathUtils {
    @JvmStatic
    fun roundFloatToInt(value: Float): Int = Math.round(value)
}

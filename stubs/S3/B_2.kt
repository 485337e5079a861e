// Stand-in for Kotlin's coerceAtLeast as the shrinker renamed it.
package S3

object B_2 {
    @JvmStatic
    fun a(value: Float, minimum: Float): Float = if (value < minimum) minimum else value
}

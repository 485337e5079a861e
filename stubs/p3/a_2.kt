// Stand-in for the ExoPlayer copy's Assertions under the shrinker's name (not served).
package p3

object a_2 {
    @JvmStatic
    fun e(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}

// Stand-in for the ExoPlayer copy's Subtitle under the shrinker's name (not served).
package c3

interface g_2 {
    fun k(offsetUs: Long): List<*>
    fun p(): Int
    fun a(offsetUs: Long): Int
    fun h(param: Int): Long
}

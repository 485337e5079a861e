// Stand-in for the hash of an enum kept as its ordinal (the image's bitmap source in
// images.BitmapResult): the ordinal's own hash.
package enums

object OrdinalHash {
    @JvmStatic
    fun hashOf(ordinal: Int): Int = ordinal
}

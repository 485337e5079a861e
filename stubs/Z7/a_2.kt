// Stand-in for an obfuscated ExoPlayer-copy audio track release listener (the copy is not
// served): d() counts the releases it was told of.
package Z7

class a_2 {
    var released = 0
        private set

    fun d() {
        released++
    }
}

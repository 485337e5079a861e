// Stand-in for an obfuscated ExoPlayer-copy playback error (the copy is not served).
package q3

class l_2(message: String?) : Exception(message)

// Stand-in for an obfuscated ExoPlayer-copy consumer (the copy is not served): it keeps the value
// it was given.
package o3

class s_2 {
    @JvmField
    var value: Any? = null

    fun a(value: Any?) {
        this.value = value
    }
}

// Stand-in for Crashlytics' KeysMap under an obfuscated name: c(text) keeps the text and says if
// it changed, within the size limit.
package W4

class d_2(@JvmField val maxLength: Int) {
    @JvmField
    var value: String? = null

    fun c(text: String): Boolean {
        val trimmed = if (text.length > maxLength) text.substring(0, maxLength) else text
        if (trimmed == value) return false
        value = trimmed
        return true
    }
}

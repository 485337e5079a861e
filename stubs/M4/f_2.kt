// Stand-in for Firebase's app (not served) under an obfuscated name: d() is its persistence key.
package M4

class f_2(private val key: String) {
    fun d(): String = key
}

// Stand-in for a Firebase transport function (not served) under an obfuscated name: on a store it
// gives the store's active transport contexts.
package f9

class f8_2(val kind: Int) : p2.g_2<Any?, Any?> {
    override fun apply(value: Any?): Any? = (value as p2.i_2).contexts
}

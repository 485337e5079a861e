// Stand-in for the layout library's input validator: a rule and its message.
package app.validation

class Validator(@JvmField val message: String?, private val rule: (String) -> Boolean) {
    fun isValid(text: String): Boolean = rule(text)
}

// Stand-in for the layout library's type helper: a default value of the type and a check that a
// value is of it.
package typecheck

interface ValueType {
    fun getJsonArray(): Any?
    fun isJsonArray(value: Any): Boolean
}

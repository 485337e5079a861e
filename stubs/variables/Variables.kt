// Stand-ins for the layout library's variables: a variable with its observers and a string
// setter, and the variable store the input binder writes to.
package variables

open class Variable {
    @JvmField
    val observers: MutableList<(Variable) -> Unit> = ArrayList()

    var stringValue: String? = null
        private set

    fun setValueFromString(value: String) {
        stringValue = value
        observers.toList().forEach { it(this) }
    }
}

open class VariableStore {
    @JvmField
    val values = HashMap<String, String>()

    fun setVariable(name: String, value: String) {
        values[name] = value
    }
}

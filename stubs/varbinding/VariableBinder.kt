// Stand-in for the layout library's variable binder: it finds variables by name and is told of
// each change through its observer.
package varbinding

import variables.Variable

open class VariableBinder(private val variables: Map<String, Variable>) {
    @JvmField
    var variableObserver: Any? = null

    @JvmField
    val seen = ArrayList<Variable>()

    fun findVariable(name: String): Variable? = variables[name]

    open fun onVariable(variable: Variable) {
        seen.add(variable)
    }
}

// Stand-in for the layout library's array-variable action handler: the array's size, a mutation
// applied to its list, and the index error it reports.
package app.ui.binding

import app.core.RootView
import app.variables.StoredVariable

open class ArrayActionHandler {
    @JvmField
    val errors = ArrayList<String>()

    fun arraySize(variable: StoredVariable): Int = variable.values.size

    fun mutate(variable: StoredVariable, mutation: (Any?) -> Unit) {
        mutation(variable.values)
    }

    fun reportIndexError(variable: StoredVariable, index: Int, rootView: RootView) {
        errors.add("Index out of bound ($index) for mutation of array variable of length ${variable.values.size}")
    }
}

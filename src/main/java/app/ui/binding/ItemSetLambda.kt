/*
 * Holds one of two list updates at a fixed index as a one-argument function. Kind 0 checks the
 * index against the current array size and applies a one-item mutation through the handler, or
 * else reports the bad index against the root view. Kind 1 overwrites one entry of a string list
 * and hands the whole list to the select view.
 */
package app.ui.binding

import android.view.View
import app.core.RootView
import app.mutations.ListMutation
import app.variables.StoredVariable
import app.widgets.SelectView

class ItemSetLambda private constructor(
    val kind: Int,
    val index: Int,
    val target: Any?,
    val view: View?
) : Function1<Any?, Any?> {

    constructor(index: Int, handler: ArrayActionHandler, rootView: RootView) : this(0, index, handler, rootView)

    constructor(items: ArrayList<String>, index: Int, selectView: SelectView) : this(1, index, items, selectView)

    override operator fun invoke(action: Any?): Any? {
        when (kind) {
            0 -> {
                val variable = action as StoredVariable
                val handler = target as ArrayActionHandler
                // Here the size itself is out of range: for size 3, only indices 0 to 2 pass.
                if (index >= 0 && index < handler.arraySize(variable)) {
                    handler.mutate(variable, ListMutation(index, 1))
                    return variable
                }
                handler.reportIndexError(variable, index, view as RootView)
                return variable
            }
            else -> {
                val value = action as String
                val items = target as MutableList<String>
                // The list given to the constructor is changed in place, so any other holder of it
                // sees the new entry too.
                items[index] = value
                (view as SelectView).setItems(items)
                return Unit
            }
        }
    }
}

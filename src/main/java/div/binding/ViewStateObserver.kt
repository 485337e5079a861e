/*
 * Forwards a variable to the owning binder's onVariable on each call. Kind 0 first removes the
 * binder's registered observer from that variable, so that observer gets none of the variable's
 * later changes.
 */
package div.binding

import varbinding.VariableBinder
import variables.Variable

class ViewStateObserver : Function1<Variable, Unit> {
    override fun invoke(variable: Variable) {
        when(kind) {
            0 -> {
                val binder = this.owner
                // The binder's observer must be a ViewStateObserver, or the cast throws.
                val observer = binder.variableObserver as ViewStateObserver
                variable.observers.remove(observer)
                binder.onVariable(variable)
            }
            else -> {
                this.owner.onVariable(variable)
            }
        }
    }

    constructor(
        owner: VariableBinder,
        kind: Int
    ) : super() {
        this.kind = kind
        this.owner = owner
    }

    @JvmField
    val kind: Int

    @JvmField
    val owner: VariableBinder
}

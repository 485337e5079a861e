// Stand-in for the layout library's selection binder: its binding context and the action reporter
// it hands the selection actions to.
package app.evsanix.view

import android.view.View
import app.evsanix.expression.ExpressionResolver

class SelectionContext(@JvmField val view: View?, @JvmField val resolver: ExpressionResolver)

open class ActionReporter {
    open fun e(view: View?, resolver: ExpressionResolver, actions: List<*>, reason: String, extra: Any?) {
    }
}

class SelectionBinder(@JvmField val context: SelectionContext, @JvmField val reporter: ActionReporter)

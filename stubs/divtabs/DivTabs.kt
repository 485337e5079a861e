// Stand-ins for the layout library's tabs binder as MultiCallbackHolder reaches it: a tab item's
// div with its click action, the binder's click handler (binding context and action binder) and
// its pager. The action binder records each action it is asked to handle.
package divtabs

import app.core.BindContext
import expression.Expression
import expression.ExpressionResolver
import pager.PagerView

class DivAction(@JvmField val payload: Any?, @JvmField val enabled: Expression<Boolean>)

class TabDiv(@JvmField val action: DivAction?)

class TabItem(@JvmField val div: TabDiv)

class ActionBinder {
    val handled = ArrayList<DivAction>()

    fun c(divView: Any?, resolver: ExpressionResolver, action: DivAction, reason: String, id: String?, handler: Any?) {
        handled.add(action)
    }
}

class ClickHandler(@JvmField val bindingContext: BindContext, @JvmField val actionBinder: ActionBinder)

class TabsBinder(@JvmField val clickHandler: ClickHandler, @JvmField val pager: PagerView)

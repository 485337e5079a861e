// Stand-in for the layout library's root view with its action handler.
package div

import android.content.Context
import app.core.RootView

class DivView(context: Context) : RootView(context) {
    @JvmField
    var actionHandler: Any? = null

    fun getActionHandler(): Any? = actionHandler
}

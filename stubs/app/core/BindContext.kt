// Stand-ins for the layout library's binding context (its resolver and root view) and root view
// (its data tag).
package app.core

import android.content.Context
import android.widget.FrameLayout
import app.expressions.Resolver

class BindContext(@JvmField val resolver: Resolver) {
    lateinit var divView: RootView
}

open class RootView(context: Context) : FrameLayout(context) {
    @JvmField var dataTag: Any? = null

    fun getDataTag(): Any? = dataTag
}

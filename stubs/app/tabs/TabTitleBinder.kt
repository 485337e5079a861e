// Stand-in for the layout library's tab-title style binder and its default style.
package app.tabs

import android.view.ViewGroup
import app.expressions.Resolver
import app.models.TitleStyle

open class TabTitleBinder {
    open fun applyStyle(titleLayout: ViewGroup, resolver: Resolver, style: TitleStyle) {
    }

    companion object {
        @JvmField
        val DEFAULT_STYLE = TitleStyle()
    }
}

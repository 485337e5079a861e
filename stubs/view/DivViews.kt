// Stand-ins for the layout library's binding context, its host view and background binder.
package view

import android.graphics.drawable.Drawable
import android.view.View

class BindingContext

interface DivHost

open class BackgroundApplier {
    open fun applyBackground(drawable: Drawable?, view: View, context: BindingContext, layers: List<Any?>) {
        view.background = drawable
    }
}

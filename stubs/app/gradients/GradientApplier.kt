// Stand-in for the layout library's linear-gradient background setter.
package app.gradients

import app.widgets.GradientView

open class GradientApplier {
    open fun apply(view: GradientView, angle: Long, colors: Any?) {
    }
}

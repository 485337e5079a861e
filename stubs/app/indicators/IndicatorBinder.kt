// Stand-in for the layout library's page-indicator binder.
package app.indicators

import app.core.BindContext
import app.models.IndicatorModel
import app.widgets.IndicatorView

open class IndicatorBinder {
    open fun bind(view: IndicatorView, model: IndicatorModel, context: BindContext) {
    }
}

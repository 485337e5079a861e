// Stand-in for the layout library's input binder as BindingUpdateLambda calls it: background and
// validation. Validation marks the view with the validator's result.
package app.binders

import android.view.View
import app.core.RootView
import app.expressions.Resolver
import app.models.Decoration
import app.validation.Validator
import app.widgets.InputView

open class InputBinder {
    open fun applyBackground(resolver: Resolver, view: View, decoration: Decoration) {
    }

    open fun validateInput(validator: Validator, text: String, view: InputView, rootView: RootView) {
        view.error = if (validator.isValid(text)) null else validator.message
    }
}

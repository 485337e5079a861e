// The layout library's binding context and root view under the names TaskDispatcher imports
// (app.core.BindContext and app.core.RootView).
package divview

typealias BindingScope = app.core.BindContext
typealias DivHostView = app.core.RootView

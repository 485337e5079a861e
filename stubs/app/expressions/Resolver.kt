// The layout library's expression resolver and expression under the names BindingUpdateLambda
// imports.
package app.expressions

typealias Resolver = expression.ExpressionResolver

typealias ResolvableValue = expression.Expression<Any?>

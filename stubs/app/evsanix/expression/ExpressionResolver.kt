// The layout library's expression resolver under the name the preloader and TaskLambda import.
package app.evsanix.expression

typealias ExpressionResolver = expression.ExpressionResolver

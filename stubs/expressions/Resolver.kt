// The layout library's expression resolver under the name DivCallbackAction imports.
package expressions

typealias Resolver = expression.ExpressionResolver

// Stand-in for a coroutine-context key interface that SharedHelpers implements (no members).
package app.coroutines

interface ContextKey

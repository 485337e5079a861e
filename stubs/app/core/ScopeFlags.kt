// Stand-in for a shrinker-merged Play services sign-in piece (AuthScopes' static field): only its
// kind; the sign-in internals are not served.
package app.core

class ScopeFlags(@JvmField val kind: Int)

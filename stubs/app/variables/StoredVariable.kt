// Stand-in for the layout library's array variable: a list of values.
package app.variables

class StoredVariable(@JvmField val values: MutableList<Any?>)

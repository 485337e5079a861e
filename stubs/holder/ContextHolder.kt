// Stand-in for the layout library's context holder DivComponentFactory builds.
package holder

class ContextHolder(@JvmField val context: Any?, @JvmField val config: Any?, @JvmField val defaults: Any?)

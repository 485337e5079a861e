// Stand-in for a shrinker-merged holder of one target, built with a kind: a keyboard controller's
// view (kind 9) or a tab layout host's binder.
package support

class CompatHolder(@JvmField val target: Any?, @JvmField val kind: Int = 0)

// Stand-in for the layout library's factory that DivComponentFactory builds with a kind.
package support

class KindFactory(@JvmField val kind: Int)

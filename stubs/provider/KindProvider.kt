// Stand-in for the layout library's provider that DivComponentFactory builds with a kind.
package provider

class KindProvider(@JvmField val kind: Int, @JvmField val source: Any?)

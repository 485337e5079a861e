// Stand-in for the layout library's option set, made from a kind.
package options

class Options(@JvmField val kind: Int)

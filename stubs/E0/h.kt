// Stand-in for the layout library's pager decoration callback under an obfuscated name.
package E0

class h(@JvmField val view: Any?, @JvmField val kind: Int)

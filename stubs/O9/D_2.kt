// Stand-in for the error model's state observer under an obfuscated name.
package O9

class D_2(@JvmField val owner: Any?, @JvmField val kind: Int)

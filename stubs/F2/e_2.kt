// Stand-in for Crashlytics' rollouts state under an obfuscated name.
package F2

class e_2(@JvmField val kind: Int, @JvmField val flags: Byte)

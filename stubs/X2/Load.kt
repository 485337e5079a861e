// Stand-ins for an obfuscated ExoPlayer-copy load event's info (k_2) and data (p_2: a = its data
// type); the copy is not served.
package X2

class k_2

class p_2(@JvmField val a: Int)

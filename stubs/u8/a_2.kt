// Stand-in for a Firebase task owner (not served) under an obfuscated name: the failures it
// collected (c) and the listener it tells of each (b).
package u8

class a_2(@JvmField val c: ArrayList<Any?>, @JvmField val b: T8.d_2)

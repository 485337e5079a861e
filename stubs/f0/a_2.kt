// Stand-in for a shrinker-merged holder whose field d a Play services failure listener
// (ChainedBitSetStream) sets; its SDK is not served.
package f0

class a_2(@JvmField val d: Any?)

// Stand-in for the layout library's edge-page offset under an obfuscated name: for an inset, the
// page offset is the free share of the pager, the spacing, less the inset.
package g8

class k0_2(@JvmField val offsetRatio: Float, @JvmField val margin: Float, @JvmField val pagerSize: Int) : (Float) -> Float {
    override fun invoke(inset: Float): Float = pagerSize * offsetRatio + margin - inset
}

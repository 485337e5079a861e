// Stand-in for the mediation SDK's public ad-type enum (the SDK is not served). One enum for the
// names the tree uses for it (adtypes.AdFormat, ads.AdFormat, ads.AdType, the SDK's AdType).
package adtypes

enum class AdFormat(private val flag: Int) {
    Banner(1),
    Interstitial(2),
    Rewarded(4);

    /** The bit of this format in a manager's enabled-types mask. */
    fun toFlag(): Int = flag
}

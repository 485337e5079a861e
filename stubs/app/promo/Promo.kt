// Stand-ins for an SDK's provider contract and the defaults, check and source it builds, as
// SharedHelpers.create uses them.
package app.promo

interface InstanceProvider {
    fun create(): Any
}

class PromoDefaults {
    companion object {
        @JvmField
        val DEFAULT = PromoDefaults()
    }
}

object PromoChecks {
    @JvmStatic
    fun requireValid(defaults: PromoDefaults) {
    }
}

class PromoSource(@JvmField val defaults: PromoDefaults)

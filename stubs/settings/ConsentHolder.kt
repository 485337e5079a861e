// Stand-in for the mediation SDK's settings holder (the SDK is not served). One object for the
// names the tree gives it (settings.ConsentHolder, settings.SettingsHolder, consent/config.ConsentHolder).
package settings

import ads.AdSettings
import com.velvovik.internal.services.SdkServices

class SdkSettings : AdSettings {
    /** Seconds between two interstitials. */
    var interstitialInterval = 0
    /** Seconds after the first start without interstitials. */
    var trialAdFreeInterval = 0
    /** -1 unset. */
    var loadingMode = -1
    val testDeviceIDs = HashSet<String>()

    /** The consent flow's status (5: consent required and not given). */
    fun status(): Int = SdkServices.consentController.status
}

object ConsentHolder {
    @JvmField
    val settings = SdkSettings()
}

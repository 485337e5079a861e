// Stand-in for the mediation SDK's small helpers (the SDK is not served).
package utils

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import com.velvovik.internal.content.AdDisplayContent
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.services.SdkServices
import settings.ConsentHolder

fun Context.getCasPreferences(): SharedPreferences =
    getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)

/** Milliseconds until the next interstitial may show: the interval since the last one closed, and the ad-free trial since install. */
fun getInterstitialDelay(): Long {
    val settings = ConsentHolder.settings
    val now = System.currentTimeMillis()
    val afterLast = AdDisplayContent.lastInterstitialShownTime.get() + settings.interstitialInterval * 1000L - now
    val installed = SdkServices.contextService.context?.let {
        it.packageManager.getPackageInfo(it.packageName, 0).firstInstallTime
    } ?: 0L
    val afterTrial = installed + settings.trialAdFreeInterval * 1000L - now
    return maxOf(afterLast, afterTrial, 0L)
}

object SdkUtils {
    /** The suffix of a manager's cached and default config names: its id as a resource name. */
    fun getConfigKey(manager: AdsInitializer): String =
        "_" + manager.appId.lowercase().replace(Regex("[^a-z0-9]"), "_")

    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

// Stand-in for the mediation SDK's merged task of the myTarget adapter (the SDK is not served):
// kind 15 finishes a native load, laying the ad's icon and media views in a native ad view that
// becomes the unit's view.
package tasks

import com.velvovik.adapters.mytarget.MyTargetNativeAd
import com.velvovik.adapters.mytarget.MyTargetNativeAdLoader
import com.velvovik.sdk.nativead.NativeAdView

class ReloadTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                val unit = target as MyTargetNativeAdLoader
                val ad = unit.nativeAd ?: return
                val context = unit.context
                val native = MyTargetNativeAd().also { it.nativeAd = ad }
                val view = NativeAdView(context)
                native.createIconView(context)?.let(view::addView)
                native.createMediaView(context).let(view::addView)
                native.registerView(view)
                unit.adView = native
                unit.contentView = view
                unit.onAdLoaded()
            }
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }
}

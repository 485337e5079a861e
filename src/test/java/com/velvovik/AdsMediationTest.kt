/*
 * Robolectric tests of the ad mediation layer. Building an AdsInitializer applies the remote
 * config and starts every registered adapter, and a cached config whose saved load time is current
 * wins over the default file. The consent flow falls back to a dialog and stores the answer,
 * ActionRunnable sets privacy flags from a status, and interstitials raise the impression depth
 * only when enabled and outside the interval. Adapters, shown content and the interval live in
 * process-wide singletons, so tearDown resets them after every test.
 */
package com.velvovik

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.consent.ConsentFlowController
import app.flow.ConsentFlow
import app.tasks.ActionRunnable
import com.dorlavan.pricemeter.App
import com.dorlavan.pricemeter.R
import com.velvovik.internal.consent.GdprDialogFlow
import com.velvovik.internal.content.AdDisplayContent
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.impl.ManagerBuilderImpl
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.NetworkAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.ConsentHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsMediationTest {

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * The SDK's own preferences file: the tests read consent and impression depth from it and
     * plant config load times in it.
     */
    private val prefs = app.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)

    /** An early-init network; finishes its SDK's init at once only when told to. */
    class TestAdapter(private val answer: Boolean) : NetworkAdapter("Test") {
        override val adapterVersion = "1"
        override val versionAndVerify = "1"
        override val requiredVersion = "1"
        override val isEarlyInit = true
        override fun initMain() {
            if (answer) onInitialized()
        }
    }

    /** A unit of no network that holds a loaded ad and reports it shown. */
    class LoadedUnit : AdUnit("unit-1") {
        override fun isAdCached() = true
        override fun showAd(activity: Activity) = onAdShown()
    }

    @After
    fun tearDown() {
        // These objects are shared across tests, so leftovers would leak into the next test.
        SdkServices.adapterSettings.networks.clear()
        AdDisplayContent.currentContent = null
        AdDisplayContent.lastInterstitialShownTime.set(0)
        ConsentHolder.settings.interstitialInterval = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * types is a format mask: the banner-only manager uses 1, interstitial managers use 2, and
     * only 2 lets showInterstitial show.
     */
    private fun newManager(id: String, types: Int) = AdsInitializer(ManagerBuilderImpl().also {
        it.casId = id
        it.enabledAdTypes = types
    })

    @Test
    fun configIsAppliedAndAdapterInitReportsSuccessOrTimeout() {
        val ready = TestAdapter(answer = true)
        val silent = TestAdapter(answer = false)
        SdkServices.adapterSettings.networks["Ready"] = ready
        SdkServices.adapterSettings.networks["Silent"] = silent

        val manager = newManager("init.test", 1)

        assertTrue(manager.initialized)
        assertTrue(manager.remoteConfig.applied)
        // Both adapters read state 2 right after construction; the ready one reports initialized
        // after 20 ms of looper time.
        assertEquals(2, ready.state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertTrue(ready.isInitialized)
        assertEquals(2, silent.state)
        // The silent adapter stays at 2 until the clock moves 16 s, and then reads 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(40, silent.state)
    }

    @Test
    fun cachedConfigIsPreferredOverTheDefaultFile() {
        // The file name and the timestamp key share the suffix; with the load time set to now, the
        // cached interval of 30 is what the settings end up with.
        val suffix = "_cached_test"
        app.cacheDir.resolve("cas_settings$suffix.json").writeText("""{"interstitialInterval": 30}""")
        prefs.edit().putLong("adsremotelasttime$suffix", System.currentTimeMillis()).commit()

        newManager("cached.test", 1)

        assertEquals(30, ConsentHolder.settings.interstitialInterval)
    }

    @Test
    fun consentFormUnavailableFallsBackToDialogAndStoresTheAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No consent yet under gdpr, so opening the flow must ask.
        SdkServices.privacy.userConsent = 0
        SdkServices.privacy.regulation = "gdpr"
        var dismissed = -1
        val controller = SdkServices.consentController
        controller.openFlow(ConsentFlow().also {
            it.activity = activity
            it.dismissListener = { status -> dismissed = status }
        })
        idle()

        // The test expects the dialog fallback here, as its name says no consent form is
        // available.
        val flow = controller.currentFlow as GdprDialogFlow
        flow.dialog!!.findViewById<Button>(R.id.gdpr_dialog_agree)!!.performClick()
        idle()

        // Agreeing stores 1 both in memory and in privacy_gdpr, the controller status and the
        // dismiss listener both get 3, and the flow is no longer in progress.
        assertEquals(1, SdkServices.privacy.userConsent)
        assertEquals(1, prefs.getInt("privacy_gdpr", 0))
        assertEquals(3, controller.status)
        assertEquals(3, dismissed)
        assertFalse(controller.inProgress)
    }

    @Test
    fun consentStatusSetsPrivacyFlags() {
        val controller = ConsentFlowController()
        // Status 2 gives userConsent 2, ccpaStatus 1 and privacy_gdpr 2; status 4 then sets
        // consent to 0 and removes the stored key, undoing the first call's write.
        ActionRunnable(2, controller).run()
        assertEquals(2, SdkServices.privacy.userConsent)
        assertEquals(1, SdkServices.privacy.ccpaStatus)
        assertEquals(2, prefs.getInt("privacy_gdpr", 0))

        ActionRunnable(4, controller).run()
        assertEquals(0, SdkServices.privacy.userConsent)
        assertFalse(prefs.contains("privacy_gdpr"))
        assertEquals(4, controller.status)
    }

    @Test
    fun interstitialShownOnALoadedUnitReportsItsImpression() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager = newManager("show.test", 2)
        // The unit is added straight to the waterfall, so showInterstitial finds a cached ad
        // without a load.
        manager.interstitialLoader.waterfall.agents.add(LoadedUnit())
        // Depth is compared with its value before the show, not with a fixed number.
        val depth = SdkServices.impressionDepth

        manager.showInterstitial(activity)
        idle()

        assertEquals(depth + 1, SdkServices.impressionDepth)
        // The new depth is also written to prefs_impression_depth.
        assertEquals(depth + 1, prefs.getInt("prefs_impression_depth", 0))
    }

    @Test
    fun interstitialIsNotShownWhenNotEnabledOrWithinTheInterval() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bannerOnly = newManager("banner.test", 1)
        bannerOnly.interstitialLoader.waterfall.agents.add(LoadedUnit())
        val depth = SdkServices.impressionDepth
        // With interstitials not enabled, showing changes nothing even with a cached unit.
        bannerOnly.showInterstitial(activity)
        idle()
        assertEquals(depth, SdkServices.impressionDepth)

        val manager = newManager("interval.test", 2)
        manager.interstitialLoader.waterfall.agents.add(LoadedUnit())
        // A 60 s interval with the last show stamped now puts this show inside the interval, so it
        // is refused and no content is set.
        ConsentHolder.settings.interstitialInterval = 60
        AdDisplayContent.lastInterstitialShownTime.set(System.currentTimeMillis())
        manager.showInterstitial(activity)
        idle()
        assertEquals(depth, SdkServices.impressionDepth)
        assertNull(AdDisplayContent.currentContent)
    }
}

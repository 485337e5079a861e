/*
 * Tests MyTargetAdapter against MyTargetStandIn, whose flags fill and silent are set per test to
 * get a filled, empty or unanswered request. A won banner bid yields a view, a configured
 * interstitial is shown and closed, and banner sizes map across. The win notice URL is kept until
 * the show, bid requests need a profile and an address, empty and silent requests end as no ad and
 * as a timeout, and the native format loads a NativeAdView. tearDown resets MyTargetStandIn and
 * the shared SDK singletons.
 */
package com.velvovik.adapters.mytarget

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.ads.interstitial.AdSize
import app.ads.interstitial.MyTargetView
import com.dorlavan.ads.AdLayout
import com.dorlavan.pricemeter.App
import com.my.target.AdHolders
import com.my.target.MyTargetStandIn
import com.my.target.ViewBindingRegistry
import com.velvovik.internal.RemoteConfig
import com.velvovik.internal.bidding.BidRequest
import com.velvovik.internal.content.AdDisplayContent
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.impl.ManagerBuilderImpl
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.bidding.AuctionNotice
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.sdk.nativead.NativeAdView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyTargetAdapterTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * The same values 42, "app-1" and 7 are passed by hand where MyTargetBid is built directly
     * below.
     */
    private val settings = """{"slotId": 42, "appId": "app-1", "profileId": 7}"""

    /**
     * The burl keeps the AUCTION_PRICE macro, with the dollar sign escaped so Kotlin does not
     * interpolate it; a notice at 1.25 turns it into p=1.25.
     */
    private val bid = """{"id": "bid-1", "seatbid": [{"bid": [{"price": 2.0, "burl": "https://win.test/b?p=${'$'}{AUCTION_PRICE}"}]}]}"""

    @After
    fun tearDown() {
        MyTargetStandIn.reset()
        SdkServices.adapterSettings.networks.clear()
        AdDisplayContent.currentContent = null
        AdDisplayContent.lastInterstitialShownTime.set(0)
    }

    /**
     * Moves the looper clock by ms and runs the tasks that fall due; with 0 it runs only the tasks
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun network() = RemoteConfig.NetworkConfig("myTarget", JSONObject(settings))

    @Test
    fun wonBannerBidIsShownInAViewAndAConfiguredInterstitialIsShownAndClosed() {
        MyTargetStandIn.fill = true
        // The first argument is a format mask: 1 with a banner size here, 2 for the interstitial
        // bid below, and 1 or 8 for native.
        val banner = MyTargetAdapter().initBidding(1, network(), ads.AdSize.BANNER) as MyTargetBid
        banner.onRequestSuccess(BidResponse(JSONObject(bid)))
        // After the notice at 1.25 and an idle, the bid's ad is cached and its ready agent is a
        // banner whose view is a MyTargetView.
        banner.handleNotice(AuctionNotice(0, 1.25))
        idle()
        assertTrue(banner.isAdCached())
        val layout = AdLayout(app, null)
        layout.addView((banner.readyAgent as MyTargetBannerAd).getView())
        assertTrue(layout.getChildAt(0) is MyTargetView)

        // A cached config listing the network, with its load time set to now, makes the manager
        // use these settings instead of the default.
        app.cacheDir.resolve("cas_settings_mytarget_test.json")
            .writeText("""{"networks": [{"net": "myTarget", "settings": $settings}]}""")
        app.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE).edit()
            .putLong("adsremotelasttime_mytarget_test", System.currentTimeMillis()).commit()
        SdkServices.adapterSettings.networks["myTarget"] = MyTargetAdapter()
        val manager = AdsInitializer(ManagerBuilderImpl().also {
            it.casId = "mytarget.test"
            it.enabledAdTypes = 2
        })
        // The interstitial is loaded before the show, and idle lets the load finish.
        manager.interstitialLoader.startLoad()
        idle()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val depth = SdkServices.impressionDepth
        manager.showInterstitial(activity)
        idle()
        assertEquals(depth + 1, SdkServices.impressionDepth)

        // Closing the shown ad clears the current content and stamps the last interstitial time
        // that the interval check reads.
        MyTargetStandIn.showing!!.close()
        assertNull(AdDisplayContent.currentContent)
        assertTrue(AdDisplayContent.lastInterstitialShownTime.get() > 0)
    }

    @Test
    fun bannerSizeFollowsTheUnitSize() {
        // MEDIUM_RECTANGLE maps to RECTANGLE, the one size whose name differs.
        val sizes = mapOf(
            ads.AdSize.BANNER to AdSize.BANNER,
            ads.AdSize.LEADERBOARD to AdSize.LEADERBOARD,
            ads.AdSize.MEDIUM_RECTANGLE to AdSize.RECTANGLE
        )
        for ((size, expected) in sizes) {
            val unit = MyTargetAdapter().initBanner(network(), size)
            unit.requestAd()
            idle()
            // assertSame requires the very constants, not equal copies.
            assertSame(expected, (unit.getView() as MyTargetView).adSize)
        }
    }

    @Test
    fun winNoticeUrlIsKeptUntilTheShowSendsIt() {
        MyTargetStandIn.fill = true
        val unit = MyTargetAdapter().initBidding(2, network(), null) as MyTargetBid
        unit.onRequestSuccess(BidResponse(JSONObject(bid)))
        unit.handleNotice(AuctionNotice(0, 1.25))
        // AUCTION_PRICE is replaced with 1.25 as soon as the notice arrives, before any show.
        assertEquals("https://win.test/b?p=1.25", unit.bidUrl)
        idle()

        unit.readyAgent!!.showAd(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // Showing consumes the URL, leaving bidUrl null.
        assertNull(unit.bidUrl)
    }

    @Test
    fun bidRequestNeedsAProfileAndAnAddressAndNothingIsSent() {
        // The last argument is 0 where the other tests pass 7, and the bid fails before any
        // address check.
        val noProfile = MyTargetBid(2, network(), 42, "app-1", 0)
        noProfile.bid(BidRequest("auction-1", app, null, 0.5))
        assertEquals("Endpoint is not configured properly", noProfile.errorMessage)

        val unit = MyTargetBid(2, network(), 42, "app-1", 7)
        val request = BidRequest("auction-2", app, null, 0.5)
        request.targeting.ip = null
        unit.bid(request)
        assertEquals("Ip Address can not be null", unit.errorMessage)

        // With an address set, the request passes both checks, and the error then says the
        // endpoint was not called.
        request.targeting.ip = "192.0.2.1"
        unit.bid(request)
        idle()
        assertEquals("No bid: ad.mail.ru not called", unit.errorMessage)
    }

    @Test
    fun emptyNetworkAnswersNoAdAndSilentOneTimesOut() {
        val empty = MyTargetAdapter().initInterstitial(network())
        empty.requestAd()
        idle()
        // Status 3 and "No ad" when the network answers empty.
        assertEquals(3, empty.lastStatus)
        assertEquals("No ad", empty.errorMessage)

        MyTargetStandIn.silent = true
        val silent = MyTargetAdapter().initRewarded(network())
        silent.requestAd()
        // At 9 s the silent request has no error yet, and one second later it reports "Load
        // timeout", so the timeout falls between 9 and 10 s.
        idle(9_000)
        assertNull(silent.errorMessage)
        idle(1_000)
        assertEquals("Load timeout", silent.errorMessage)
    }

    @Test
    fun nativeFormatLoadsIntoANativeAdView() {
        MyTargetStandIn.fill = true
        // 1 or 8 gives mask 9, and createAdapter returns the native loader for it.
        val unit = MyTargetBid(1 or 8, network(), 42, "app-1", 7).createAdapter() as MyTargetNativeAdLoader
        unit.requestAd()
        // 10 ms of looper time is enough for the filled request to land.
        idle(10)
        assertTrue(unit.isAdCached())
        assertTrue(unit.getView() is NativeAdView)
    }

    @Test
    fun aHolderBoundToANewViewLetsGoOfItsEarlierOnePastACollectedOne() {
        class Holder : AdHolders.ViewAdHolder {
            var unregistered = 0
            override fun unregisterView() { unregistered++ }
        }
        // Fixed hashes put the collected holder's entry ahead of the earlier binding in the map.
        fun view(hash: Int) = object : View(app) { override fun hashCode() = hash }
        // Clears the shared registry first, so only this test's bindings are in it.
        ViewBindingRegistry.viewListeners.clear()
        val collected = view(2)
        val earlier = view(1)
        val holder = Holder()
        ViewBindingRegistry.bind(collected, Holder())
        ViewBindingRegistry.bind(earlier, holder)
        // Emptying the collected view's listener list leaves that entry with no holder, as though
        // it had been collected.
        ViewBindingRegistry.viewListeners[collected]!!.clear()
        // Moving holder to a new view and then binding the earlier view to another holder must not
        // call unregisterView on holder.
        ViewBindingRegistry.bind(view(3), holder)
        ViewBindingRegistry.bind(earlier, Holder())
        assertEquals(0, holder.unregistered)
    }
}

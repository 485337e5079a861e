/*
 * Makes a bid for a myTarget slot and turns the result into an ad loader. sendBidRequest checks
 * the profile and IP address first. It then fetches a bidder token, builds one OpenRTB-style JSON
 * body with a JSONStringer, and posts it through a NetworkRequest. The inherited bidResponse feeds
 * the other methods: handleNotice derives bidUrl from it, getCpm adjusts the price, and getBidId
 * reads its id. createAdapter maps the format flags to a native, banner or fullscreen unit. bidUrl
 * is the only state kept here: it is cleared at each request and set again only by a notice with
 * code 0.
 */
package com.velvovik.adapters.mytarget

import android.os.Build
import com.velvovik.internal.bidding.BidRequest
import com.velvovik.internal.services.NetworkRequest
import com.velvovik.internal.services.SdkServices
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.InitInfo
import com.velvovik.mediation.bidding.AuctionNotice
import com.velvovik.mediation.bidding.BiddingUnit
import com.my.target.FingerprintDataProvider
import com.my.target.common.CollectOptions
import com.my.target.common.CollectParams
import okhttp3.Request
import okhttp3.RequestBody
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import org.json.JSONException
import org.json.JSONStringer

/**
 * Bidding unit keyed by the slot id as a string. appId is sent as app.id, profileId as ext.pid. A
 * profileId of 0 makes every bid request fail at once.
 */
internal class MyTargetBid(
    format: Int,
    data: InitInfo,
    @JvmField val slotId: Int,
    @JvmField val appId: String,
    @JvmField val profileId: Int
) : BiddingUnit(slotId.toString(), format, data) {

    // Native layout is requested through the format flags
    @JvmField
    val isNativeMode = (format and 8) == 8

    /**
     * Win URL for the current auction. It is null after each sendBidRequest and stays null until
     * handleNotice sees code 0 while a bid response exists.
     */
    @JvmField
    var bidUrl: String? = null

    /**
     * Any format with the native flag maps to a native loader, format 1 to a banner loader. Formats 2
     * and 4 map to a fullscreen ad in mode 0 and 1 respectively. Any other value throws.
     */
    override fun createAdapter(): AdUnit = when (if (isNativeMode) 1 else format) {
        // The native flag forces selector 1, so a native format with other bits set still lands
        // here. For example, format 10 (8 or 2) gives selector 1, which gives a native loader
        // rather than a fullscreen ad.
        1 -> {
            if (isNativeMode) MyTargetNativeAdLoader(slotId, this)
            else MyTargetBannerAd(slotId, this)
        }
        2 -> MyTargetFullscreenAd(slotId, this, 0)
        4 -> MyTargetFullscreenAd(slotId, this, 1)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * The JSONException is declared because the base handling and getNoticeUrl may throw it.
     */
    @Throws(JSONException::class)
    override fun handleNotice(notice: AuctionNotice) {
        // Only code 0 sets the URL. Any other code leaves bidUrl as it was, which is null after a
        // fresh request.
        if (notice.code == 0) {
            // Asks the response for its "burl" notice URL, passing this unit's bid price, the
            // notice's price and 0. With no response, bidUrl becomes null.
            bidUrl = bidResponse?.let { it.getNoticeUrl("burl", it.bidPrice, notice.price, 0) }
        }
        // Runs after bidUrl is set, so the base handling already sees the new value.
        super.handleNotice(notice)
    }

    override fun getCpm(): Double {
        val cpm = super.getCpm()
        // In demo mode, a response with a zero price is reported at 9.9 so it can still compete.
        // For example, a cpm of 0.0 with a response and demo mode on returns 9.9. A cpm of 0.5 is
        // returned unchanged, and so is 0.0 when there is no response.
        return if (bidResponse != null && isDemo() && cpm == 0.0) 9.9 else cpm
    }

    /**
     * Fails early through onRequestFailed without sending anything. Otherwise it builds the whole
     * body before handing the request to the network layer. The JSONStringer throws JSONException
     * if keys and values do not alternate or objects do not balance.
     */
    @Throws(JSONException::class)
    override fun sendBidRequest(request: BidRequest) {
        // Checked before any other work, so a missing profile never reaches the token lookup or
        // the network.
        if (profileId == 0) {
            onRequestFailed("Endpoint is not configured properly", 6, -1)
            return
        }

        // At least one address family is needed. When both are present, both ip and ipv6 are sent.
        if (request.targeting.ip == null && request.targeting.ipv6 == null) {
            onRequestFailed("Ip Address can not be null", 0, -1)
            return
        }

        val ctx = request.context
        // Fetched once per request with the request's context. It is written later as
        // user.ext.buyeruid.
        val buyerUid = FingerprintDataProvider.getInstance().getBidderToken(CollectParams.b, CollectOptions.a(), ctx)
        // Clears the previous auction's win URL so a stale one cannot survive into this bid.
        bidUrl = null

        // Each key below must be followed by exactly one value, object or array, and every object
        // or array must be closed. The block's last expression, the finished string, becomes body.
        val body = JSONStringer().run {
            `object`()
            key("id").value(request.id)
            key("device").run {
                `object`()
                key("geo").run {
                    `object`()
                    // The geo type is written only when a country is known. With country "DE" the
                    // object is {"country":"DE","type":2}. Without a country, geo is an empty
                    // object.
                    var type = 0
                    request.targeting.country?.let {
                        key("country").value(it)
                        type = 2
                    }
                    if (type > 0) {
                        key("type").value(type)
                    }
                    endObject()
                }
                key("ua").value(request.targeting.userAgent)
                key("dnt").value(0)
                key("lmt").value(request.targeting.limitAdTracking)
                // Optional targeting fields are left out entirely when null rather than written as
                // JSON null.
                request.targeting.ip?.let {
                    key("ip").value(it)
                }
                request.targeting.ipv6?.let {
                    key("ipv6").value(it)
                }
                request.targeting.advertisingId?.let {
                    key("ifa").value(it)
                }
                key("devicetype").value(request.targeting.deviceType)
                key("make").value(Build.MANUFACTURER)
                key("model").value(Build.MODEL)
                key("os").value("Android")
                key("osv").value(Build.VERSION.RELEASE)
                key("language").value(Locale.getDefault().language)
                key("carrier").value(request.targeting.carrier)
                key("connectiontype").value(SdkServices.networkInfo.getConnectionType())
                // When privacy audience is 1, the MD5 device id is not sent. The same check also
                // drops device.ext and user.id below.
                if (SdkServices.privacy.audience != 1) {
                    request.targeting.androidIdMd5?.let {
                        key("dpidmd5").value(it)
                    }
                }
                // Sizes come from the request context's display metrics in pixels. pxratio is the
                // float density, for example 2.75, and ppi is the integer dpi, for example 440.
                val metrics = ctx.resources.displayMetrics
                key("w").value(metrics.widthPixels)
                key("h").value(metrics.heightPixels)
                key("pxratio").value(metrics.density)
                key("ppi").value(metrics.densityDpi)
                // With audience 1 the whole ext object is left out, not sent empty. Otherwise it
                // is written even when vendorId is null, which gives {}.
                if (SdkServices.privacy.audience != 1) {
                    key("ext").run {
                        `object`()
                        request.targeting.vendorId?.let {
                            key("ifv").value(it)
                        }
                        endObject()
                    }
                }
                endObject()
            }
            key("regs").run {
                `object`()
                // Three-state value: null leaves coppa out, true sends 1, false sends 0.
                val coppa = SdkServices.privacy.getCoppa("")
                if (coppa != null) {
                    key("coppa").value(if (coppa) 1 else 0)
                }
                key("ext").run {
                    `object`()
                    key("gdpr").value(if (SdkServices.privacy.isGdprApplies()) 1 else 0)
                    // gdpr is always sent as 1 or 0, and us_privacy is sent whatever getUsPrivacy
                    // returns.
                    key("us_privacy").value(SdkServices.privacy.getUsPrivacy(""))
                    endObject()
                }
                endObject()
            }
            key("cur").run {
                array()
                value("USD")
                endArray()
            }
            key("tmax").value(4000)
            // The test marker is added only while the SDK is in test mode. Otherwise the key is
            // absent.
            if (SdkServices.isTestMode()) {
                key("test").value(1)
            }

            // Each blocked list is written only when non-null. An empty list still produces an
            // empty array.
            request.targeting.blockedCategories?.let {
                val bcat = key("bcat").array()
                it.forEach { bcat.value(it) }
                bcat.endArray()
            }
            request.targeting.blockedAdvertisers?.let {
                val badv = key("badv").array()
                it.forEach { badv.value(it) }
                badv.endArray()
            }
            request.targeting.blockedApps?.let {
                val bapp = key("bapp").array()
                it.forEach { bapp.value(it) }
                bapp.endArray()
            }

            // Read before the impression object is opened and sent as tagid.
            val placementId = getPlacementId()
            // The body always holds exactly one impression, and its id reuses the request id.
            key("imp").array().run {
                `object`()
                key("id").value(request.id)
                key("tagid").value(placementId)
                key("displaymanager").value("myTarget")
                key("displaymanagerver").value("5.20.1")

                // Rounds the floor down to whole cents, so the value sent never exceeds the
                // request's floor. For example, 1.239 becomes 1.23, 0.29 stays 0.29 and 0.005
                // becomes 0.0.
                key("bidfloor").value(BigDecimal.valueOf(request.getBidFloor()).setScale(2, RoundingMode.FLOOR).toDouble())
                key("bidfloorcur").value("USD")
                key("secure").value(request.targeting.secureRequest)

                // The requested ad height, or null when no size is given. Both the native video
                // decision and the banner size tiers below compare against it.
                val height = request.adSize?.height
                // Native mode always produces a native impression. Any other format produces
                // either a fixed banner size tier when a height is known, or a video object, plus
                // a fullscreen banner for format 2, when it is not.
                when {
                    isNativeMode || format == 8 -> {
                        key("native").run {
                            `object`()
                            // The video asset is added only for tall or unsized placements. A
                            // height of 250 or no size gives video; a height of 50 or 180 does
                            // not.
                            val video = height == null || height.toInt() > 180

                            // The native request is serialized by its own JSONStringer and stored
                            // as a string value, so it appears escaped inside the outer body.
                            key("request").value(JSONStringer().run {
                                `object`()
                                key("native").run {
                                    `object`()
                                    key("ver").value("1.2")
                                    key("context").value(2)
                                    key("contextsubtype").value(20)
                                    key("plcmttype").value(11)
                                    key("plcmtcnt").value(1)
                                    key("aurlsupport").value(0)
                                    key("privacy").value(1)
                                    key("eventtrackers").run {
                                        array()
                                        `object`().run {
                                            key("event").value(1)
                                            key("methods").run {
                                                array()
                                                value(1)
                                                value(2)
                                                endArray()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("event").value(2)
                                            key("methods").run {
                                                array()
                                                value(1)
                                                endArray()
                                            }
                                            endObject()
                                        }
                                        endArray()
                                    }
                                    key("assets").run {
                                        array()
                                        `object`().run {
                                            key("id").value(1)
                                            key("required").value(0)
                                            key("title").run {
                                                `object`()
                                                key("len").value(140)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(2)
                                            key("required").value(0)
                                            key("img").run {
                                                `object`()
                                                key("type").value(1)
                                                key("hmin").value(50)
                                                key("wmin").value(50)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(3)
                                            key("required").value(0)
                                            key("img").run {
                                                `object`()
                                                key("type").value(3)
                                                key("hmin").value(627)
                                                key("wmin").value(1115)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(4)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(1)
                                                key("len").value(25)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(5)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(2)
                                                key("len").value(140)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(6)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(3)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(7)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(4)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(8)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(6)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(9)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(11)
                                                key("len").value(25)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        `object`().run {
                                            key("id").value(10)
                                            key("required").value(0)
                                            key("data").run {
                                                `object`()
                                                key("type").value(12)
                                                key("len").value(25)
                                                endObject()
                                            }
                                            endObject()
                                        }
                                        // The last asset, id 11, is present only when video was
                                        // chosen above, so the asset count is 10 or 11.
                                        if (video) {
                                            `object`().run {
                                                key("id").value(11)
                                                key("required").value(0)
                                                key("video").run {
                                                    `object`()
                                                    key("mimes").run {
                                                        array()
                                                        value("video/mp4")
                                                        endArray()
                                                    }
                                                    key("minduration").value(5)
                                                    key("maxduration").value(60)
                                                    key("protocols").run {
                                                        array()
                                                        value(2)
                                                        value(3)
                                                        value(5)
                                                        value(6)
                                                        endArray()
                                                    }
                                                    endObject()
                                                }
                                                endObject()
                                            }
                                        }
                                        endArray()
                                    }
                                    endObject()
                                }
                                endObject()
                            }.toString())
                            // The outer native object carries both the serialized request string
                            // and its own version.
                            key("ver").value("1.2")
                            endObject()
                        }
                    }
                    else -> {
                        // With no size, format 2 gets a banner with instl 1 as well as the video
                        // object. Formats 4 and others get only the video object.
                        if (height == null) {
                            // writeAdSize fills the size into this banner object, and again into
                            // the video object below, from the same request.
                            if (format == 2) {
                                key("banner").run {
                                    `object`()
                                    key("pos").value(7)
                                    request.writeAdSize(this)
                                    endObject()
                                }
                                key("instl").value(1)
                            }
                            key("video").run {
                                `object`()
                                request.writeAdSize(this)
                                key("mimes").run {
                                    array()
                                    value("video/mp4")
                                    endArray()
                                }
                                key("minduration").value(5)
                                key("maxduration").value(60)
                                key("companiontype").value(1)
                                key("protocols").run {
                                    array()
                                    value(3)
                                    value(4)
                                    endArray()
                                }
                                // Format 4 sends skip 0; every other format reaching this point
                                // sends skip 1.
                                if (format == 4) {
                                    key("skip").value(0)
                                } else {
                                    key("skip").value(1)
                                }
                                key("pos").value(7)
                                // Holds a single companion entry whose id is the unit id.
                                key("companionad").run {
                                    array().run {
                                        `object`().run {
                                            key("id").value(unitId)
                                            key("btype").run {
                                                array()
                                                value(4)
                                                endArray()
                                            }
                                            key("pos").value(4)
                                            endObject()
                                        }
                                        endArray()
                                    }
                                }
                                endObject()
                            }
                        } else {
                            // The requested height is mapped to one of three fixed sizes; the
                            // requested width is not used.
                            key("banner").run {
                                `object`()
                                when {
                                    // For example, a height of 250 or more gives 300x250, a height
                                    // of 100 gives 728x90, and a height of 89 or less gives
                                    // 320x50.
                                    height > 249 -> key("w").value(300)
                                            .key("h").value(250)
                                    height > 89 -> key("w").value(728)
                                            .key("h").value(90)
                                    else -> key("w").value(320)
                                            .key("h").value(50)
                                }
                                endObject()
                            }
                        }
                    }
                }
                endObject()
            }
            // Closes the single-entry imp array opened above.
            endArray()
            // The bundle always comes from the application context. The store URL, name and
            // version are sent only when set in the targeting.
            key("app").run {
                `object`()
                key("id").value(appId)
                key("bundle").value(ctx.applicationContext.packageName)
                request.targeting.storeUrl?.let {
                    key("storeurl").value(it)
                }
                key("privacypolicy").value(1)
                request.targeting.appName?.let {
                    key("name").value(it)
                }
                request.targeting.appVersion?.let {
                    key("ver").value(it)
                }

                endObject()
            }

            // The user object is always sent. With audience 1 it holds only ext.
            key("user").run {
                `object`()

                if (SdkServices.privacy.audience != 1) {
                    // A non-empty SDK user id wins. Otherwise the first non-null of advertisingId,
                    // vendorId and androidIdMd5 is used. For example, with no user id, no
                    // advertisingId and vendorId "v1", the id is "v1". If all three are null, JSON
                    // null is written.
                    key("id").run {
                        if (SdkServices.userID.isNotEmpty()) value(
                            SdkServices.userID
                        )
                        else value(request.targeting.run { advertisingId ?: vendorId ?: androidIdMd5 })
                    }
                }

                key("ext").run {
                    `object`()
                    // Consent is sent only under the "gdpr" regulation and when a consent value
                    // exists. It goes as the string "1" or "0", unlike the numeric regs.ext.gdpr.
                    if (SdkServices.privacy.regulation == "gdpr") {
                        SdkServices.privacy.getConsent("")?.let {
                            key("consent").value(if (it) "1" else "0")
                        }
                    }
                    // Written on every request, whatever the privacy settings.
                    key("buyeruid").value(buyerUid)

                    endObject()
                }

                endObject()
            }

            // profileId is known to be non-zero here because of the early check.
            key("ext").run {
                `object`()
                key("pid").value(profileId)
                endObject()
            }

            // JSONStringer escapes slashes, the endpoint expects them plain
            endObject().toString().replace("\\/", "/")
        }

        // The body is posted as-is, and no media type is attached to it. Handling of the reply is
        // left to NetworkRequest, which receives this unit together with the builder.
        Request.Builder().run {
            url("https://ad.mail.ru/api/bid")
            post(RequestBody.create(null, body))
            NetworkRequest(this, this@MyTargetBid, true, false, 24).start()
        }
    }

    /**
     * Reads the "id" field of the response JSON as a string. The result is null when there is no
     * response or the field is missing.
     */
    override fun getBidId(): String? = bidResponse?.json?.opt("id")?.toString()
}

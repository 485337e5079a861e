/*
 * TaskRunnable is a Runnable that branches on kind. It casts target and payload to the types the
 * chosen branch expects and passes them to a single handler or to a short inline routine. Several
 * branches hand results across threads: publishing a deferred provider and calling its pending
 * handler, adding a provider to a shared set, completing a TaskCompletionSource from a Callable,
 * and counting down a latch after a forced upload. Other branches apply a media seek index, copy
 * native ad assets into mediation data, finish adapter initialization, load an image into an
 * ImageView from memory or by submitting a request, and set a date-range error message. Any kind
 * not matched falls to the last branch, and mismatched types throw ClassCastException.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.O_2
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.datepicker.G_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
import com.my.target.b5_2
import com.my.target.f2_2
import com.my.target.ja_2
import com.my.target.k1_2
import com.my.target.m6_2
import com.my.target.r5
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import app.ads.util.LogTags
import app.cache.BoundedCache
import app.components.DeferredProvider
import app.components.ProviderSet
import app.concurrent.ThreadConfig
import app.consent.ConsentFlowController
import app.events.Priority
import app.extractor.SeekIndex
import app.flow.ConsentFlow
import app.imaging.CachedBitmap
import app.imaging.ImageDrawable
import app.imaging.ImageRequest
import app.imaging.ImageRequestBuilder
import app.imaging.ImageUtils
import app.imaging.ImageViewAction
import app.inject.ServiceProvider
import app.loader.UriLoader
import app.playback.StreamMediaPeriod
import app.reports.ReportSender
import app.seek.UnseekableIndex
import app.transport.DeliveryRuntime
import app.transport.TransportImpl

import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * target and payload are untyped, and each kind's branch determines what they must be. For
 * example, kind 5 needs a Callable and a TaskCompletionSource, and kind 13 needs a ReportSender
 * and a CountDownLatch.
 */
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0    -> (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)
            1    -> com.unity3d.services.store.core.api.Store.a(target as Int, payload as String)
            2    -> {
                        val deferred = target as DeferredProvider<Any?>
                        val provider = payload as ServiceProvider<Any?>
                        // A provider can be set only once. Running this again for the same
                        // DeferredProvider throws IllegalStateException before any field changes.
                        if (deferred.delegate !== DeferredProvider.NOT_PROVIDED) {
                            throw IllegalStateException("provide() can be called only once.")
                        }
                        // The pending handler is taken and cleared in the same locked step that
                        // sets the delegate. The handler returned is the one pending at the moment
                        // the provider was published.
                        val handler = synchronized(deferred) {
                            val pendingHandler = deferred.handler
                            deferred.handler = null
                            deferred.delegate = provider
                            pendingHandler
                        }
                        // The handler is called on this thread after the lock is released.
                        handler.handle(provider)
                    }
            3    -> deliverResult()
            4    -> {
                        val config = target as ThreadConfig
                        // The priority and StrictMode policy are applied to the current thread
                        // before payload runs, so the task executes under them. A null policy
                        // leaves the thread's existing policy in place.
                        android.os.Process.setThreadPriority(config.priority)
                        val policy = config.threadPolicy
                        if (policy != null) StrictMode.setThreadPolicy(policy)
                        (payload as Runnable).run()
                    }
            5    -> callAndComplete(target as Callable<*>, payload as TaskCompletionSource<Any?>)
            6    -> com.ironsource.adapters.yandex.banner.b_2.c(target as com.yandex.mobile.ads.banner.BannerAdView, payload as com.yandex.mobile.ads.common.AdRequest)
            7    -> com.ironsource.adapters.yandex.interstitial.b_2.c(target as InterstitialAdLoader, payload as AdRequestConfiguration)
            8    -> com.ironsource.adapters.yandex.rewardedvideo.b_2.c(target as RewardedAdLoader, payload as AdRequestConfiguration)
            9    -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, payload as IronSourceError)
            10    -> {
                        val player = target as StreamMediaPeriod
                        val timeline = payload as SeekIndex
                        // When ICY headers are present, the given index is replaced by an
                        // unseekable one. The duration and the seekable flag reported to the
                        // listener still come from the given index.
                        player.seekIndex = if (player.icyHeaders == null) timeline else UnseekableIndex(-9223372036854775807L)
                        player.durationUs = timeline.durationUs()
                        // The stream counts as live only when its length is unknown and the
                        // index's duration equals the same sentinel passed to UnseekableIndex.
                        // Live gives dataType 7; anything else gives 1.
                        player.live = !player.lengthKnown && timeline.durationUs() == -9223372036854775807L
                        player.dataType = if (player.live) 7 else 1
                        player.listener.onSourceInfo(player.durationUs, timeline.isSeekable(), player.live)
                        // finishPrepare() runs only while prepared is false. Later index updates
                        // only refresh the listener.
                        if (!player.prepared) {
                            player.finishPrepare()
                        }
                    }

            11    -> {
                        val task = payload as Runnable
                        val executor = target as O_2
                        try {
                            task.run()
                        } finally {
                            // The finally block makes the call on executor happen whether or not
                            // task throws. Any exception from task still propagates after it.
                            executor.b()
                        }
                    }
            12    -> {
                        val loader = target as UriLoader
                        // The scheduled flag is cleared before load() runs, not after it.
                        loader.scheduled = false
                        loader.load(payload as Uri)
                    }
            13    -> {
                        val sender = target as ReportSender
                        try {
                            val transport = sender.transport
                            val priority = Priority.HIGHEST
                            // Only a TransportImpl gets a forced upload, with its context switched
                            // to HIGHEST priority. Any other transport only logs a warning, and
                            // only if WARN logging is enabled for the tag.
                            if (transport is TransportImpl) {
                                val context = transport.transportContext.withPriority(priority)
                                DeliveryRuntime.instance().uploader.upload(context, 1)
                            } else {
                                val tag = LogTags.tagFor("ForcedSender")
                                if (Log.isLoggable(tag, Log.WARN)) {
                                    Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                                }
                            }
                        } catch (e: Exception) {
                            // failures are ignored; the latch is always released
                        }
                        (payload as CountDownLatch).countDown()
                    }
            14    -> {
                        val nativeAd = target as com.google.android.gms.ads.nativead.NativeAd
                        val listener = payload as com.velvovik.adapters.admob.f_2
                        // The listener is both the paid-event listener and the target for the
                        // response id, which is null when the ad has no response info.
                        nativeAd.setOnPaidEventListener(listener)
                        listener.f.setCreativeIdentifier(nativeAd.responseInfo?.responseId)

                        // The ad's text, icon, rating, store and price assets are copied one to
                        // one into a new mediation data object, and the label is fixed to "Ad".
                        val mediationNativeData = com.velvovik.adapters.admob.e_2()
                        mediationNativeData.q = nativeAd
                        mediationNativeData.a = nativeAd.headline
                        mediationNativeData.b = nativeAd.body
                        mediationNativeData.c = nativeAd.callToAction
                        mediationNativeData.d = nativeAd.icon?.drawable
                        mediationNativeData.e = nativeAd.icon?.uri
                        mediationNativeData.h = nativeAd.starRating
                        mediationNativeData.i = nativeAd.advertiser
                        mediationNativeData.j = nativeAd.store
                        mediationNativeData.k = nativeAd.price
                        mediationNativeData.n = "Ad"
                        val mediaContent = nativeAd.mediaContent
                        // With media content, the aspect ratio, video flag and main image come
                        // from it. Otherwise only the first entry of images is used, and the ratio
                        // is the drawable's width over its height. For example, 1200x600 gives
                        // 2.0. With no image the ratio stays unset.
                        if (mediaContent != null) {
                            mediationNativeData.m = mediaContent.aspectRatio
                            mediationNativeData.l = mediaContent.hasVideoContent()
                            mediationNativeData.f = mediaContent.mainImage

                        } else {
                            val image = nativeAd.images.firstOrNull()
                            if (image != null) {
                                mediationNativeData.f = image.drawable
                                mediationNativeData.g = image.uri
                            }
                            mediationNativeData.f?.let {
                                mediationNativeData.m = it.intrinsicWidth.toFloat() / it.intrinsicHeight
                            }
                        }
                        mediationNativeData.p = if (mediationNativeData.l) 120 else 0
                        // The listener receives the data only after every field above has been
                        // filled.
                        listener.onNativeAdLoaded(mediationNativeData)

                    }

            15      -> (target as ConsentFlowController).openFlow(payload as ConsentFlow)

            16      -> {
                        val unit = target as com.velvovik.mediation.AdUnit
                        val activity = payload as Activity
                        try {
                            // Any Throwable from showAd, not just Exception, is passed to
                            // onAdFailedToShow and does not propagate from run().
                            unit.showAd(activity)
                        } catch (e: Throwable) {
                            unit.onAdFailedToShow(e)
                        }
                    }

            17      -> (target as com.velvovik.internal.integration.g_2)
                            .a(payload as com.velvovik.internal.integration.f_2)

            18      -> {
                        val avatarUri = target as android.net.Uri
                        val targetImage = payload as android.widget.ImageView
                        val imagePicasso = com.velvovik.internal.services.SdkServices.imageLoader()

                        val imageBuilder = ImageRequestBuilder(imagePicasso, avatarUri)

                        // The start time is taken before the thread check and later stored on the
                        // request as startedNanos.
                        val startTime = System.nanoTime()
                        // Off the main thread, run() throws before the view or the loader is
                        // touched.
                        if (android.os.Looper.getMainLooper().thread !== Thread.currentThread()) {
                            throw IllegalStateException("Method call should happen from the main thread.")
                        }
                        // With neither a uri nor a resource id, pending work for the view is
                        // cancelled and the view is cleared. No request or cache lookup is made.
                        if ((imageBuilder.spec.uri as Uri?) == null && imageBuilder.spec.resourceId == 0) {
                            imagePicasso.cancel(targetImage)
                            targetImage.setImageDrawable(null)
                            if (targetImage.drawable is Animatable) {
                                (targetImage.drawable as Animatable).start()
                            }
                        } else {
                            // Each request takes a fresh id from a counter shared by all builders.
                            val requestId = ImageRequestBuilder.nextId.andIncrement

                            // Priority 0 is treated as unset and replaced by 2 before the request
                            // is built.
                            if (imageBuilder.spec.priority == 0) {
                                imageBuilder.spec.priority = 2
                            }
                            val priority = imageBuilder.spec.priority
                            val requestData = imageBuilder.spec.uri as Uri?
                            val resourceId = imageBuilder.spec.resourceId

                            val baseRequest = ImageRequest(requestData, priority)
                            baseRequest.id = requestId
                            baseRequest.startedNanos = startTime

                            if (imagePicasso.loggingEnabled) {
                                ImageUtils.log("Main", "created", baseRequest.plainId(), baseRequest.toString())
                            }

                            // memory cache key: uri or resource id, then a resize marker
                            val keyBuilder = ImageUtils.keyBuilder
                            if (requestData != null) {
                                val path = requestData.toString()
                                // Reserving path length plus 50 leaves room for the newline and
                                // the optional resize suffix without growing the builder.
                                keyBuilder.ensureCapacity(path.length + 50)
                                keyBuilder.append(path)
                            } else {
                                keyBuilder.ensureCapacity(50)
                                keyBuilder.append(resourceId)
                            }
                            keyBuilder.append('\n')

                            if (baseRequest.hasSize()) {
                                keyBuilder.append("resize:").append(0).append('x').append(0).append('\n')
                            }

                            val requestKey = keyBuilder.toString()
                            // The key builder is shared, so it is reset to length 0 after use.
                            // Otherwise the next key would start with this one's text.
                            keyBuilder.setLength(0)
                            val memImage: Bitmap?
                            val memValue = (imagePicasso.memoryCache.entries as BoundedCache).get(requestKey) as CachedBitmap?
                            if (memValue != null) {
                                memImage = memValue.bitmap
                            } else {
                                memImage = null
                            }

                            val statsHandler = imagePicasso.stats.handler
                            if (memImage != null) {
                                // Stats receive message 0 for a memory-cache hit and 1 for a miss,
                                // before either path continues.
                                statsHandler.sendEmptyMessage(0)
                            } else {
                                statsHandler.sendEmptyMessage(1)
                            }
                            if (memImage != null) {

                                // On a hit, earlier work for the view is cancelled and its old
                                // drawable is stopped if animated. The old drawable is then
                                // passed, together with the cached bitmap, to the new
                                // ImageDrawable.
                                imagePicasso.cancel(targetImage)
                                val wrapper = imagePicasso.context
                                val oldDrawable = targetImage.drawable
                                if (oldDrawable is Animatable) {
                                    oldDrawable.stop()
                                }
                                val restoredDrawable = ImageDrawable(wrapper, memImage, oldDrawable, 1, false)
                                targetImage.setImageDrawable(restoredDrawable)

                                if (imagePicasso.loggingEnabled) {
                                    ImageUtils.log("Main", "completed", baseRequest.plainId(), "from MEMORY")
                                }
                            } else {
                                // On a miss, the view is cleared and an ImageViewAction carrying
                                // the same cache key is submitted to the loader.
                                targetImage.setImageDrawable(null)
                                if (targetImage.drawable is Animatable) {
                                    (targetImage.drawable as Animatable).start()
                                }
                                val loadAction =
                                    ImageViewAction(imagePicasso, targetImage, baseRequest, requestKey)
                                imagePicasso.submit(loadAction)
                            }
                        }
                    }

            19      -> {
                        val networkAdapter = target as com.velvovik.mediation.NetworkAdapter
                        val errorMessage = payload as String?
                        val networkName = networkAdapter.net
                        // A null message means success: state 0 and no stored error.
                        if (errorMessage == null) {
                            if (com.velvovik.internal.services.SdkServices.debugMode) {
                                Log.println(Log.DEBUG, "CAS.AI", "Initialization [" + networkName + "] Successes")
                            }
                            networkAdapter.state = 0
                            networkAdapter.errorMessage = null
                        }
                        // A failure is logged even when no message was given, using a generic one.
                        // The failure records code 52 and schedules an InitAction(2) for this adapter
                        // with 30000.
                        if (!networkAdapter.isInitialized) {
                            val notNullErrorMessage = errorMessage ?: "Adapter logic error. Override isInitialized is wrong!"
                            Log.println(Log.ERROR, "CAS.AI", "Initialization [" + networkName + "] " + notNullErrorMessage)
                            networkAdapter.state = 52
                            networkAdapter.errorMessage = notNullErrorMessage
                            com.velvovik.sdk.base.CASBase.postDelayed(30000, com.velvovik.mediation.InitAction(2, networkAdapter))
                        }
                        // notifyListenersInitialized() runs for success and failure alike; the listeners
                        // are dropped only on success.
                        networkAdapter.notifyListenersInitialized()
                        // notifyListenersInitialized() has already run at this point, so dropping
                        // listeners on success affects only later notifications.
                        if (errorMessage == null) {
                            networkAdapter.listeners = null
                        }
                    }
            20      -> {
                        val presenter = target as com.google.android.material.datepicker.h

                        val rangeTextInputLayout = presenter.b
                        val context = rangeTextInputLayout.context
                        val errorTitleString = context.getString(2132017477)
                        val errorSuffixString = context.getString(2132017479)
                        // Replacing spaces with non-breaking spaces keeps the invalid text and the
                        // date example from wrapping internally, so the error breaks only at its
                        // newlines.
                        val invalidYearCharacterSequence = (payload as String).replace(' ', '\u00A0')
                        val errorDescription = errorSuffixString.format(invalidYearCharacterSequence)

                        val errorRangeString = context.getString(2132017478)
                        // The example range uses today's date, formatted with the presenter's date
                        // format.
                        val today = G_2.h().timeInMillis
                        val todayDate = Date(today)
                        val rangeCharacterSequence = presenter.d.format(todayDate).replace(' ', '\u00A0')
                        val errorRange = errorRangeString.format(rangeCharacterSequence)

                        // The error has three lines: the title, the description with the invalid
                        // text, and the example with today's date.
                        rangeTextInputLayout.error = "$errorTitleString\n$errorDescription\n$errorRange"

                        presenter.a()
                    }
            21      -> IronSourceThreadManager.b(target as Runnable, payload as CountDownLatch)
            22      -> v_2.i(target as v_2, payload as String)
            23      -> b5_2.a(target as b5_2, payload as Context)
            24      -> f2_2.b(target as f2_2, payload as Context)
            25      -> ja_2.b(target as ja_2, payload as Context)
            26      -> ja_2.a(target as ja_2, payload as String)
            27      -> k1_2.b(target as k1_2, payload as HashMap<String, String>)
            28      -> m6_2.a(target as m6_2, payload as ProgressBar)
            else -> {
                // Every kind not matched above, including negative values, ends here.
                r5.a(target as r5, payload as Context)
            }
        }
    }

    /**
     * If the set has no values list yet, the provider is queued in pending without calling get().
     * Otherwise get() is called and its result added. Both cases run under the set's lock.
     */
    private fun deliverResult() {
        val data = target as ProviderSet<Any?>
        val provider = payload as ServiceProvider<Any?>
        synchronized(data) {
            if (data.values == null) data.pending.add(provider)
            else data.values!!.add(provider.get())
        }
    }

    /**
     * Any Exception from call() completes the source exceptionally. An Error is not caught and
     * propagates, leaving the source incomplete.
     */
    private fun callAndComplete(callable: Callable<*>, holder: TaskCompletionSource<Any?>) {
        try {
            val result = callable.call()
            holder.setResult(result)
        } catch (e: Exception) {
            holder.setException(e)
        }
    }

}

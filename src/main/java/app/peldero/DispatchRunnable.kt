/*
 * Runs one deferred action chosen by the integer kind, casting the three untyped slots to whatever
 * that branch needs. Callers must fill first, second and third to match the kind. A mismatch shows
 * up only when run() executes, as a ClassCastException, or as a NullPointerException for null in a
 * non-null cast. Kinds 0 to 4 do their own work: chaining a Task into a TaskCompletionSource,
 * passing a change request to its handler, applying a pending operation, ending a view transition
 * and mapping a native ad for an adapter. Kinds 5 to 28 forward the slots to static ad SDK
 * helpers, and any other kind, negative ones too, goes to the WebView helper.
 */
package app.peldero

import app.ads.util.ViewScrollHelper
import app.changes.ChangeCallback
import app.changes.ChangeHandler
import app.changes.ChangeItem
import app.math.MathUtils
import app.requests.ChangeRequest

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Y

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.d4_2
import com.ironsource.rg
import com.ironsource.wd
import com.yandex.mobile.ads.nativeads.NativeAd

import java.util.concurrent.Callable
import java.util.concurrent.Executor

class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {
    override fun run() {
        // Casts happen inside each branch, so a slot the chosen branch does not read, such as
        // third for kind 2, may hold anything.
        when (kind) {
            0 -> {
                val callable = first as Callable<*>
                val executor = second as Executor
                val taskSource = third as TaskCompletionSource<*>
                // call() and the cast of its result are both inside the try. A throwing callable,
                // or a null or non-Task result, fails taskSource instead of escaping run();
                // otherwise the task is continued on executor with TaskContinuation kind 2.
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, TaskContinuation(2, taskSource))
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            // handle() gets the request's code, its item cast to ChangeItem and the callback from
            // third, and runs synchronously on this runnable's thread.
            1 -> {
                val request = first as ChangeRequest
                (second as ChangeHandler)
                    .handle(request.code, request.item as ChangeItem, third as ChangeCallback)
            }
            2 -> {
                val awaitingContainerChanges = first as MutableList<Y>
                val operation = second as Y
                // Only a run that finds the operation still listed removes it and applies its
                // state, so a repeat run for the same operation does nothing.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    val view = operation.c.view
                    val finalState = operation.a
                    ViewScrollHelper.applyState(finalState, view)
                }
            }
            3 -> {
                val controller = first as androidx.fragment.app.h
                val animationInfo = third as androidx.fragment.app.d_2
                // The view transition is ended before e() runs on the animation info.
                controller.a.endViewTransition(second as View)
                animationInfo.e()
            }
            4 -> {
                val nativeAd = first as NativeAd
                val context = second as Context
                val adapter = third as com.velvovik.adapters.yandex.d_2
                // Fills a new c_2 from the ad assets. An absent asset leaves its field as c_2
                // starts, while p and l are set on both media paths below.
                val nativeAdData = com.velvovik.adapters.yandex.c_2()
                nativeAdData.q = nativeAd
                val adAssets = nativeAd.getAdAssets()
                nativeAdData.a = adAssets.getTitle()
                nativeAdData.i = adAssets.getSponsored()
                nativeAdData.j = adAssets.getDomain()
                nativeAdData.n = adAssets.getAge()
                nativeAdData.c = adAssets.getCallToAction()
                nativeAdData.k = adAssets.getPrice()
                // The warning wins when non-null; the body is used only without one.
                nativeAdData.b = adAssets.getWarning() ?: adAssets.getBody()
                val icon = adAssets.getIcon()
                if (icon != null) {
                    nativeAdData.d = BitmapDrawable(context.getResources(), icon.getBitmap())
                }
                val image = adAssets.getImage()
                if (image != null) {
                    nativeAdData.f = BitmapDrawable(context.getResources(), image.getBitmap())
                }
                val media = adAssets.getMedia()
                // With media, p is 300 over the aspect ratio, rounded: a ratio of 1.5 gives 200,
                // and 2.0 gives 150.
                if (media != null) {
                    nativeAdData.l = true
                    nativeAdData.m = media.getAspectRatio()
                    nativeAdData.p = MathUtils.roundFloatToInt(300.0f / nativeAdData.m)
                } else {
                    nativeAdData.p = 0
                    nativeAdData.l = false
                    val bitmapDrawable = nativeAdData.f
                    if (bitmapDrawable != null) {
                        nativeAdData.m =
                            bitmapDrawable.intrinsicWidth.toFloat() / bitmapDrawable.intrinsicHeight
                    }
                }
                nativeAdData.h = adAssets.getRating()?.toDouble()
                nativeAdData.o = adAssets.getReviewCount()
                // A p above b of the adapter's size rejects the ad before any view is built.
                // Because the no-media path sets p to 0, that path fails only when b is negative.
                if (nativeAdData.p > adapter.getSize().b) {
                    adapter.onAdFailedToLoad("An ad has been loaded that does not meet the requirements for display", 0, 10000)
                } else {
                    // getView() is called only after setView has stored the result of
                    // nativeAdData.d for the adapter and its size.
                    adapter.setView(nativeAdData.d(adapter, adapter.getSize()))
                    adapter.getView()
                }
            }
            // Kinds 5 to 28 only cast the slots to one static helper's parameters and call it on
            // this thread, so each kind's slot order must follow that helper's parameter order.
            5 -> com.ironsource.ak.Q(
                first as com.ironsource.ak,
                second as com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData,
                third as com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
            )
            6 -> com.ironsource.d4_2.c.b(
                first as com.ironsource.d4_2,
                second as String,
                third as d4_2.d_2
            )
            7 -> com.ironsource.hi.o(
                first as com.ironsource.mediationsdk.logger.IronSourceError,
                second as com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo,
                third as com.ironsource.hi
            )
            8 -> com.ironsource.hi.n(
                first as com.ironsource.hi,
                second as String,
                third as Activity
            )
            9 -> com.ironsource.k5_2.L(
                first as com.ironsource.k5_2,
                second as View,
                third as FrameLayout.LayoutParams
            )
            10 -> com.ironsource.q4.b(
                first as com.ironsource.q4,
                second as com.ironsource.mediationsdk.impressionData.ImpressionDataListener,
                third as com.ironsource.mediationsdk.impressionData.ImpressionData
            )
            11 -> com.ironsource.q6_2.c(
                first as com.ironsource.q6_2,
                second as rg,
                third as wd
            )
            12 -> com.ironsource.qi.g(
                first as com.ironsource.mediationsdk.logger.IronSourceError,
                second as com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo,
                third as com.ironsource.qi
            )
            13 -> com.ironsource.qi.s(
                first as com.ironsource.qi,
                second as String,
                third as Activity
            )
            14 -> com.ironsource.si.d(
                first as android.content.Context,
                second as com.unity3d.mediation.LevelPlayInitRequest,
                third as com.unity3d.mediation.LevelPlayInitListener
            )
            15 -> com.ironsource.ug.b(
                first as com.unity3d.ironsourceads.InitRequest,
                second as android.content.Context,
                third as com.unity3d.ironsourceads.InitListener
            )
            16 -> com.monetization.ads.exo.drm.f_2.a_2.c(
                first as com.monetization.ads.exo.drm.f_2.a_2,
                second as com.monetization.ads.exo.drm.f_2,
                third as Exception
            )
            17 -> com.monetization.ads.mediation.banner.d_2.b(
                first as com.monetization.ads.mediation.banner.d_2,
                second as View,
                third as com.monetization.ads.mediation.banner.d_2.a_2
            )
            18 -> com.my.target.ca_2.b(
                first as com.my.target.ca_2,
                second as String,
                third as android.content.Context
            )
            19 -> com.my.target.l_2.b(
                first as com.my.target.l_2,
                second as com.my.target.r5,
                third as android.content.Context
            )
            20 -> com.my.target.l_2.c(
                first as com.my.target.l_2,
                second as com.my.target.q_2,
                third as com.my.target.m_2
            )
            21 -> com.my.target.n7.a(
                first as com.my.target.n7,
                second as com.my.target.y6,
                third as android.content.Context
            )
            22 -> com.my.target.o1_2.b(
                first as com.my.target.o1_2,
                second as com.my.target.common.d_2,
                third as android.content.Context
            )
            // Kinds 23 and 24 both call p6_2.a; the cast of second, EventPayload or EventBatch,
            // picks the overload.
            23 -> com.my.target.p6_2.a(
                first as String,
                second as app.events.EventPayload,
                third as android.content.Context
            )
            24 -> com.my.target.p6_2.a(
                first as String,
                second as app.events.EventBatch,
                third as android.content.Context
            )
            25 -> com.my.target.r2_2.e(
                first as com.my.target.r2_2,
                second as com.my.target.r5,
                third as android.content.Context
            )
            26 -> com.my.target.z2_2.e(
                first as com.my.target.z2_2,
                second as com.my.target.r5,
                third as android.content.Context
            )
            27 -> com.unity3d.services.ads.operation.load.LoadOperationState.b(
                first as com.unity3d.services.ads.operation.load.LoadOperationState,
                second as com.unity3d.ads.UnityAds.UnityAdsLoadError,
                third as String
            )
            // The else branch after this case takes every unlisted kind and casts its slots for
            // WebView.a, so an unexpected kind with other slot types throws there.
            28 -> com.unity3d.services.core.properties.SdkProperties.a(
                first as com.unity3d.ads.IUnityAdsInitializationListener,
                second as com.unity3d.ads.UnityAds.UnityAdsInitializationError,
                third as String
            )
            else -> com.unity3d.services.core.webview.WebView.a(
                first as com.unity3d.services.core.webview.WebView,
                second as String,
                third as android.webkit.ValueCallback<*>
            )
        }
    }
}

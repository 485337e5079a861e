/*
 * Wraps one target object and implements many unrelated callback, factory and bridge interfaces
 * over it, casting target to whatever type each method needs. Each constructor picks the target
 * and a kind tag: 17 for an extension handler list, 7 for a tag reporter, 18 for input content, 6
 * for a provider client and 8 for a content-info builder. Within methods, only accept reads kind;
 * every other method trusts that target has the type it casts to. A method called on an instance
 * built for another role throws ClassCastException, so callers must use only the methods that
 * match the constructor they chose.
 */
package app.bridge

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.p0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as ChildLayoutParams

import api.PlatformCalls

import appset.AppSetLookup

import binder.ParcelWriter

import callbacks.Callback

import com.velvovik.internal.consent.UmpConsentFlow
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonIOException
import com.yandex.mobile.ads.impl.jm1

import common.InstanceFactory
import common.ValueHolder

import compat.ContentInfoBuilder
import compat.ContentInfoValue
import compat.InsetsListener
import compat.ViewHelpers
import androidx.core.view.WindowInsetsCompat

import consent.FailureListener
import consent.FormFailure
import consent.UpdateSuccessListener

import consentcore.ConsentState
import consentcore.Holder
import consentcore.InstanceSupplier
import consentcore.RequestWrapper

import kotlinx.coroutines.CancellableContinuation

import crash.CrashController
import crash.TaskAwait
import crash.UncaughtCrashTask

import kotlinx.serialization.descriptors.SerialDescriptor

import javax.inject.Provider

import divmodel.DivItem

import divview.BindingScope
import divview.DivHostView

import expressions.Resolver

import fontprovider.QueryWrapper

import futures.FutureCompleter
import futures.FutureResolver

import com.google.android.gms.common.api.ApiException

import inputcontent.NativeInputContent

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

import lookup.TemplateLookup

import moduleinstall.InstallClient
import moduleinstall.InstallClientOwner
import moduleinstall.InstallService
import moduleinstall.ResultCallback
import moduleinstall.StatusCallback

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONObject

import androidx.viewpager.widget.ViewPager

import platform.ContentInfoWrapper

import androidx.core.util.Pools

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

import reporting.TagReporter

import serialization.SchemaKey

import settings.SettingsSource

import tabs.TabEntry
import tabs.TabSelectionListener

import templates.TemplateEntry

import templatesource.TemplateSource

import typecheck.ValueType

import webviewsupport.ProviderFactory

/**
 * Multi-purpose adapter: [kind] selects the role, [target] holds the wrapped object.
 */
class TaskDispatcher(@JvmField var target: Any?, @JvmField val kind: Int) : InsetsListener, InstanceFactory,
    RemoteCall<Any?, TaskCompletionSource<Any?>>, ValueType, QueryWrapper, ContentInfoBuilder, Continuation<Any?, Any?>, ProviderFactory,
    InstanceSupplier, UpdateSuccessListener, FailureListener, TabSelectionListener, OnCompleteListener<Any?>,
    TemplateSource, FutureResolver, p0_2 {

    constructor(owner: InstallClientOwner?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Kind 17: target is the handler list that hasItems, notifyBeforeBind, notifyBind and
     * notifyUnbind walk.
     */
    constructor(extensionHandlers: List<jm1>) : this(extensionHandlers, 17)

    /**
     * Kind 7: target is the reporter that recordDataTag writes to.
     */
    constructor(reporter: TagReporter?, provider: Provider<Any?>?) : this(reporter, 7)

    /**
     * The target comes from initialTarget; for example kind 24 starts with an AtomicInteger at 0,
     * and any unlisted kind gets an empty JSONArray.
     */
    constructor(kind: Int) : this(initialTarget(kind), kind)

    /**
     * Kind 18: on API 25 and above the URIs and description go into a platform-backed object,
     * below that into a plain holder.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            NativeInputContent(contentUri, description, linkUri)
        } else {
            ValueHolder(contentUri, description, linkUri, 19, false)
        },
        18
    )

    /**
     * Kind 6: the unstable client may be null if no provider matches the URI. queryProvider uses
     * it and close releases it, so close must come after the last query.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        6
    )

    /**
     * Kind 8: target is a platform ContentInfo.Builder. setExtras, setLinkUri and setFlags change
     * it, and build should be called after them.
     */
    constructor(data: ClipData?, source: Int) : this(PlatformCalls.newContentInfoBuilder(data, source), 8)

    override fun setExtras(extras: Bundle?) {
        PlatformCalls.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun clearPending() {
        val state = target as ConsentState
        // The flag is cleared under the state's own lock, so the write is ordered with any other
        // code that locks the same object.
        synchronized(state.lock) {
            state.pending = false
        }
    }

    override fun build(): ContentInfoValue {
        // The built platform ContentInfo is wrapped twice before it is returned.
        return ContentInfoValue(ContentInfoWrapper((target as ContentInfo.Builder).build()))
    }

    /**
     * A null target returns null, and a target of any other type throws.
     */
    override fun getJsonArray(): Any? = target as JSONArray?

    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface? {
        // The factory hands back an untyped boundary object. castToSuppLibClass wraps it so it can
        // be called through the support-library interface.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface?
    }

    override fun setLinkUri(linkUri: Uri?) {
        PlatformCalls.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    override fun setFlags(flags: Int) {
        PlatformCalls.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Feature names come straight from the provider factory without filtering.
     */
    override fun getFeatureList(): Array<String>? {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun wireListener(failure: FormFailure?) {
        (target as UmpConsentFlow).i(failure)
    }

    override fun get(name: String?): TemplateEntry? {
        // Returns null when the name is absent or maps to null. Any other value type throws.
        return (target as Map<*, *>)[name] as TemplateEntry?
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface?
    }

    override fun ignoreEvent(tab: TabEntry?) {
    }

    /**
     * Acts only when the insets differ from those held in layout.p: it stores them there and sets
     * layout.q to whether the top inset is positive. Insets that are not consumed then pass
     * through each child that fits system windows and has a behavior, in child order. Each
     * behavior receives what the previous one returned, and the loop stops once they are consumed.
     * Equal insets are returned untouched.
     */
    override fun applyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CoordinatorLayout
        var current = insets
        if (!Objects.equals(layout.p, current)) {
            layout.p = current
            val top = current.systemWindowInsetTop
            val drawBackground = top > 0
            layout.q = drawBackground
            // For example, a top inset of 0 and no background gives setWillNotDraw(true), so
            // drawing is skipped.
            layout.setWillNotDraw(!drawBackground && layout.background == null)
            if (!current.isConsumed) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val viewMap = ViewHelpers.viewMap
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as ChildLayoutParams).behavior
                        if (behavior != null) {
                            current = behavior.onApplyWindowInsets(layout, child, current)
                            if (current.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            // Layout is requested on every change, even when the insets arrived already consumed.
            layout.requestLayout()
        }
        return current
    }

    override fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client gives null instead of a query.
        val client = target as ContentProviderClient? ?: return null
        try {
            // The selection binds the first entry of selectionArgs to the query column; there is
            // no sort order or cancellation signal.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (ex: RemoteException) {
            // A failed remote call is logged and gives null, the same as a missing client.
            Log.w("FontsProvider", "Unable to query the content provider", ex)
            return null
        }
    }

    override fun selectItem(tab: TabEntry) {
        // Moves the pager to the page at the selected tab's position.
        val position: Int = tab.position
        (target as ViewPager).setCurrentItem(position)
    }

    override fun deserialize(name: String?, json: JSONObject?): TemplateEntry? {
        // Passes this dispatcher itself to TemplateLookup.require as the template source.
        return TemplateLookup.require(this, name, json)
    }

    override fun invokeWith(completer: FutureCompleter<Any?>?): Any? {
        // The callback's return value is passed back unchanged.
        return (target as Callback).invoke(completer)
    }

    /**
     * Tests the argument rather than target, so it does not depend on kind.
     */
    override fun isJsonArray(value: Any): Boolean {
        return value is JSONArray
    }

    /** Kind 2 passes a new callback and the held one (transaction 6); other kinds send a feature request (transaction 1). */
    override fun accept(client: Any, source: TaskCompletionSource<Any?>) {
        val installClient = client as InstallClient
        when (kind) {
            2 -> {
                // source is completed by the new callback. The held StatusCallback is written
                // after it, so the service reads them in that order.
                val callback = StatusCallback(source)
                val service = installClient.getService() as InstallService
                val parcel = Parcel.obtain()
                // The interface token goes first, so the remote side can check the descriptor
                // before it reads anything else.
                parcel.writeInterfaceToken(service.descriptor)
                ParcelWriter.writeBinder(parcel, callback)
                ParcelWriter.writeBinder(parcel, target as StatusCallback?)
                service.send(parcel, 6)
            }

            else -> {
                val callback = ResultCallback(0, source)
                val service = installClient.getService() as InstallService
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                ParcelWriter.writeBinder(parcel, callback)
                ParcelWriter.writeParcelable(parcel, target as ApiFeatureRequest?)
                service.send(parcel, 1)
            }
        }
    }

    /**
     * Resumes a suspended coroutine from a finished Task. The exception is checked first: a failed
     * task resumes with it, a cancelled task without one cancels the continuation, and otherwise
     * the result is delivered, possibly null.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception: Exception? = task.exception
        val continuation = target as CancellableContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * Calls beforeBindView on each handler whose matches accepts div, in list order. hasItems
     * skips the loop when div has no extensions or there are no handlers.
     */
    fun notifyBeforeBind(divView: DivHostView, resolver: Resolver, view: View, div: DivItem) {
        if (!hasItems(div)) {
            return
        }
        for (item in target as List<jm1>) {
            if (item.matches(div)) {
                item.beforeBindView(divView, resolver, view, div)
            }
        }
    }

    /**
     * Same filtering as notifyBeforeBind, but each matching handler gets bindView.
     */
    fun notifyBind(divView: DivHostView, resolver: Resolver, view: View, div: DivItem) {
        if (!hasItems(div)) {
            return
        }
        for (item in target as List<jm1>) {
            if (item.matches(div)) {
                item.bindView(divView, resolver, view, div)
            }
        }
    }

    fun recordDataTag(context: BindingScope, value: String?) {
        // Reports the data tag of the view being bound, paired with the given value.
        val dataTag = context.divView.getDataTag()
        (target as TagReporter).report(dataTag, value)
    }

    /**
     * Two-level lookup, used when target is the concurrent map that kind 28 starts with.
     * descriptor selects an inner map and key selects the entry. A missing descriptor returns null
     * without looking up key.
     */
    fun lookupEntry(descriptor: SerialDescriptor, key: SchemaKey?): Any? {
        val innerMap = (target as ConcurrentHashMap<Any, Any?>)[descriptor] as Map<*, *>?
        return innerMap?.get(key)
    }

    /**
     * False when the extension list is null or empty, or when the handler list is empty. It is
     * true only if both lists have entries.
     */
    fun hasItems(div: DivItem): Boolean {
        val extensions = div.extensionList() as Collection<*>?
        return extensions != null && !extensions.isEmpty() && !(target as List<*>).isEmpty()
    }

    /**
     * Used as a continuation on an app set ID task. It returns the same task, a new failed task
     * with a fixed message, or a fresh lookup.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        if (!task.isSuccessful && !task.isCanceled) {
            val exception = task.exception
            if (exception is ApiException) {
                val statusCode: Int = exception.status.statusCode
                // Codes 43001, 43002, 43003 and 17 retry through the delegate lookup. Code 43000
                // and code 15 become failures with fixed messages. Any other code, any
                // non-ApiException exception, success or cancellation returns the original task
                // unchanged.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        result = Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (statusCode == 15) {
                        result = Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    // For example, status 17 starts a new getAppSetIdInfo call on the delegate,
                    // which must itself be an AppSetLookup.
                    result = ((target as AppSetLookup).delegate as AppSetLookup).getAppSetIdInfo()
                }
            }
        }
        return result
    }

    /**
     * Runs under the controller's monitor, so concurrent uncaught exceptions are handled one at a
     * time. The crash task gets the current time, the thread and the settings; the calling thread
     * blocks until that task ends.
     */
    fun handleUncaughtException(settings: SettingsSource?, thread: Thread, ex: Throwable?) {
        val controller = target as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.worker.submit(UncaughtCrashTask(controller, currentTimeMillis, ex, thread, settings))
            try {
                // Timeouts and other failures are only logged, so this method always returns
                // normally after the wait.
                TaskAwait.awaitResult(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (failure: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure)
            }
        }
    }

    /**
     * Same filtering as notifyBeforeBind, but each matching handler gets unbindView.
     */
    fun notifyUnbind(divView: DivHostView, resolver: Resolver, view: View, div: DivItem) {
        if (!hasItems(div)) {
            return
        }
        for (item in target as List<jm1>) {
            if (item.matches(div)) {
                item.unbindView(divView, resolver, view, div)
            }
        }
    }

    /**
     * target must be a parameterized type whose first type argument is a Class, such as EnumSet of
     * an enum. A raw EnumSet or a type-variable argument throws JsonIOException. The unchecked
     * cast only satisfies noneOf's bound, and noneOf throws for a class that is not an enum.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createEnumSet(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val argument: Type = type.actualTypeArguments[0]
        if (argument !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        return EnumSet.noneOf(argument as Class<Nothing>)
    }

    override fun newRequestWrapper(): Any {
        // Wraps the holder nested inside the held holder, not the held holder itself.
        return RequestWrapper((target as Holder).inner as Holder)
    }

    companion object {
        /**
         * Kind 5 starts with null, 24 with an AtomicInteger at 0, 27 with a synchronized pool of
         * at most 5 objects and 28 with an empty concurrent map of capacity 16. Any other kind,
         * for example 0, starts with an empty JSONArray.
         */
        private fun initialTarget(kind: Int): Any? = when (kind) {
            5 -> null
            24 -> AtomicInteger(0)
            27 -> Pools.SynchronizedPool<Any>(5)
            28 -> ConcurrentHashMap<Any, Any>(16)
            else -> JSONArray()
        }
    }
}

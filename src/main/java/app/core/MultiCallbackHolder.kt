/*
 * Wraps one untyped delegate and implements many unrelated callback interfaces, and each callback
 * casts that delegate to the type it needs only when it is called. A holder must therefore be
 * built with the delegate that matches the API it is handed to, or the first callback throws
 * ClassCastException. The secondary constructors build common delegates: an empty container picked
 * by a flag, a view helper picked by API level, or a GestureDetector. The SequenceableLoader
 * methods treat the delegate as an array of loaders and merge their positions, with Long.MIN_VALUE
 * meaning no further position. Other members handle barcode scan results, WebView messages, tab
 * and menu events, module install requests and progress, settings caching, and container helpers.
 */
package app.core

import com.google.gson.internal.ObjectConstructor

import moduleinstall.ModuleInstallCallback
import moduleinstall.ModuleInstallClient
import moduleinstall.ModuleInstallServiceProxy

import consent.ConsentInfoUpdateListener

import pager.PagerHolder

import kotlinx.coroutines.launch

import androidx.core.view.MenuProvider
import viewcompat.ViewControllerApi30

import androidx.core.view.accessibility.AccessibilityViewCommand

import consentsdk.ApplicationModule
import consentsdk.ConsentFormError
import consentsdk.Provider

import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.tabs.TabLayout.Tab
import tabs.TabSelectionListener
import tabs.TabStrip

import androidx.activity.result.ActivityResultCallback

import parsing.ErrorLogger

import media.SequenceableLoader

import androidx.appcompat.view.menu.MenuBuilder

import support.CompatHolder

import div.DivView

import divtabs.TabItem
import divtabs.TabsBinder

import diagnostics.LogConfig

import app.dependencies

import ipc.ParcelWriter

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

import webmessage.WebMessageData
import webmessage.WebMessageHandler

import androidx.webkit.JavaScriptReplyProxy
import webfeature.ReplyProxyFactory
import webfeature.WebFeatures

import scanresult.ScanResultDispatcher

import com.google.mlkit.vision.barcode.common.Barcode

import crashlytics.IoUtils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.app.Activity
import android.util.Log
import android.util.SparseArray
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.S_2
import androidx.appcompat.app.T_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.o_2
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.api.internal.k_2
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.ads.zk
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject

import app.bridge.TaskDispatcher

import com.google.android.gms.common.internal.Preconditions

import app.scanner.edit.mlKitDownloadCoroutine
import app.scanner.edit.MlKitInstallListener

/**
 * Holds a single delegate object and implements many small callback interfaces.
 * Each member casts [delegate] to the type it works with.
 */
class MultiCallbackHolder(
    @JvmField var delegate: Any?,
) : ObjectConstructor<Any?>, k_2,
    ErrorLogger,
    ActivityResultCallback<Any?>,
    WebMessageListenerBoundaryInterface,
    ConsentInfoUpdateListener,
    Provider,
    TabSelectionListener,
    Continuation<Any?, Any?>,
    SequenceableLoader,
    MenuBuilder.Callback,
    o_2,
    AccessibilityViewCommand {

    /**
     * Static state shared by all holders: a volatile instance slot and a logger holder whose
     * delegate is read again on every log call.
     */
    companion object {
        /**
         * Volatile, so a value written on one thread is seen by readers on other threads without
         * extra locking.
         */
        @Volatile
        @JvmField
        var instance: MultiCallbackHolder? = null

        /** Its delegate, when set, is the logger used by [logDebug] and [logWarning]. */
        @JvmField
        val loggerHolder = MultiCallbackHolder()

        @JvmStatic
        fun logDebug(msg: String, vararg args: Any?) {
            // The logger is read on each call, so a logger assigned later applies to later
            // messages; while the delegate is null the message is dropped silently.
            val logger = loggerHolder.delegate as com.fyber.inneractive.sdk.ignite.j_2?
            if (logger != null) {
                logger.d(msg, *args)
            }
        }

        @JvmStatic
        fun logWarning(msg: String, vararg args: Any?) {
            // Same pattern as logDebug, but the message goes to the logger's warning method.
            val logger = loggerHolder.delegate as com.fyber.inneractive.sdk.ignite.j_2?
            if (logger != null) {
                logger.w(msg, *args)
            }
        }
    }

    /** Wraps a logger; the template id is not kept. */
    constructor(logger: ErrorLogger, @Suppress("UNUSED_PARAMETER") templateId: String)
        : this(logger as Any?)

    /**
     * Creates an empty container chosen by [typeFlag]:
     *  - 15 → HashMap
     *  - 19 → LinkedHashMap
     *  - 22 → SparseArray
     *  - other → HashSet
     */
    constructor(typeFlag: Int) : this(
        when (typeFlag) {
            // The flags match the helpers below: flag 15 gives the HashMap that putAll fills, flag
            // 19 the LinkedHashMap that putCardValue locks on, and any other flag, for example 0,
            // the HashSet that snapshotSet expects.
            15 -> HashMap<Any?, Any?>()
            19 -> LinkedHashMap<Any?, Any?>()
            22 -> SparseArray<Any?>()
            else -> HashSet<Any?>()
        },
    )

    /** Picks the view helper that fits the running API level. */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above the controller also has its view field set after construction; 9
            // is passed unchanged to both helpers.
            ViewControllerApi30(view, 9).also { it.view = view }
        } else {
            CompatHolder(view, 9)
        },
    )

    /** Wraps a newly built GestureDetector. */
    constructor(
        context: Context,
        listener: GestureDetector.OnGestureListener,
        handler: Handler?,
    ) : this(GestureDetector(context, listener, handler))

    /**
     * Leaves the delegate null; loggerHolder is built this way, so logging stays silent until a
     * logger is assigned.
     */
    constructor() : this(null)

    /**
     * Handles the barcode-scanning activity result: parses the scanned barcode from
     * "extra_barcode_result" or reports the error code, then finishes the delegate activity.
     */
    override fun onActivityResult(value: Any?) {
        // Assumes this holder is the result callback of a scanner launch; the delegate must be the
        // scanning delegate activity, which is finished in both branches.
        val result = value as ActivityResult
        val data = result.data
        // Without Activity.RESULT_OK and the extra, the error branch runs.
        if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("extra_barcode_result")) {
            val barcodeBytes = data.getByteArrayExtra("extra_barcode_result")
            // checkNotNull fails if the extra is present but holds no byte array, so a malformed
            // result stops here rather than inside unmarshall.
            Preconditions.checkNotNull(barcodeBytes)
            val creator: Parcelable.Creator<zzoz> = zzoz.CREATOR
            Preconditions.checkNotNull(creator)
            // The extra holds a marshalled parcel: it is unmarshalled into a fresh Parcel, rewound
            // to position 0 so the creator reads from the start, and recycled once the object is
            // built.
            val parcel = Parcel.obtain()
            parcel.unmarshall(barcodeBytes!!, 0, barcodeBytes.size)
            parcel.setDataPosition(0)
            val parcelable: SafeParcelable = creator.createFromParcel(parcel)
            parcel.recycle()
            val barcode = parcelable as zzoz
            // Success is reported with code 0 together with the parsed barcode.
            ScanResultDispatcher.deliver(Barcode(barcode), 0)
        } else {
            // With no data intent, or no error code extra, code 13 is reported with a null
            // barcode; a result that has data but no barcode extra also ends up here.
            ScanResultDispatcher.deliver(null, data?.getIntExtra("extra_error_code", 13) ?: 13)
        }
        (delegate as GmsBarcodeScanningDelegateActivity).finish()
    }

    /** Keeps loading the loaders that are furthest behind or within [positionUs]. */
    override fun continueLoading(positionUs: Long): Boolean {
        // Loops until a full pass makes no progress. Each pass finds the lowest next load position
        // across loaders and drives every loader at that position, or already due at or before
        // positionUs. Example: loaders at 100 and 300 with positionUs 200 drive only the first; if
        // it moves to 250, the next pass drives it again because 250 is now the lowest.
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            // MIN_VALUE means no loader has a next position, so the progress gathered so far is
            // returned at once.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            val loaders = delegate as Array<SequenceableLoader>
            madeProgressThisIteration = false
            for (loader in loaders) {
                val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
                if (loaderNextLoadPositionUs == nextLoadPositionUs
                    || (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)
                ) {
                    // Uses the non-short-circuit or, so every matching loader is driven even after
                    // an earlier one has reported progress.
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    /** Moves the pager one page back when user input is enabled. */
    override fun perform(view: View, arguments: androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments?): Boolean {
        // The target page comes from the view passed in, but the change is applied to the pager
        // reached through the delegate; true is returned even when user input is disabled and
        // nothing moves.
        val item = (view as ViewPager2).currentItem - 1
        val pager = (delegate as PagerHolder).view as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(item, true)
        }
        return true
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        // Forwards the mode change to the callback kept in the menu view's w field, and does
        // nothing when that field is null.
        val callback = (delegate as ActionMenuView).w
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun getBufferedPositionUs(): Long {
        val loaders = delegate as Array<SequenceableLoader>
        // Returns the minimum buffered position over loaders that report one, skipping MIN_VALUE.
        // Example: 500, MIN_VALUE and 300 give 300; if every loader returns MIN_VALUE, the
        // MAX_VALUE start value is mapped back to MIN_VALUE.
        var result = Long.MAX_VALUE
        for (loader in loaders) {
            val bufferedPositionUs = loader.getBufferedPositionUs()
            if (bufferedPositionUs != Long.MIN_VALUE) {
                result = Math.min(result, bufferedPositionUs)
            }
        }
        return if (result == Long.MAX_VALUE) Long.MIN_VALUE else result
    }

    override fun getNextLoadPositionUs(): Long {
        val loaders = delegate as Array<SequenceableLoader>
        // Same reduction as getBufferedPositionUs, but over next load positions; continueLoading
        // uses this value to choose which loaders to drive.
        var result = Long.MAX_VALUE
        for (loader in loaders) {
            val nextLoadPositionUs = loader.getNextLoadPositionUs()
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                result = Math.min(result, nextLoadPositionUs)
            }
        }
        return if (result == Long.MAX_VALUE) Long.MIN_VALUE else result
    }

    override fun getSupportedFeatures(): Array<String> {
        // Declares the two boundary features this listener handles when it is passed across the
        // WebView support boundary.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /** Runs the click action of the reselected tab, if it is enabled. */
    override fun onTabReselected(tab: Tab) {
        // Reselecting a tab runs its action, while onTabSelected only moves the pager.
        val tabStrip = delegate as TabStrip
        // Without a host there is no binder to supply the click handler, so reselection is
        // ignored.
        if (tabStrip.host == null) {
            return
        }
        val position = tab.position
        val items = tabStrip.items
        if (items != null) {
            // A missing item at that position, or an item whose div has no action, ends the
            // handler without doing anything.
            val item = items.get(position) as TabItem?
            val action = if (item == null) null else item.div.action
            if (action != null) {
                val clickHandler = ((tabStrip.host as CompatHolder).target as TabsBinder).clickHandler
                if (action.payload != null) {
                    val level = LogConfig.level
                }
                val bindingContext = clickHandler.bindingContext
                val divView = bindingContext.divView
                val actionHandler = (divView as? DivView)?.getActionHandler()
                val actionBinder = clickHandler.actionBinder
                val resolver = bindingContext.resolver
                // The enabled expression is evaluated with the binding context's resolver. The
                // action runs with the "click" reason only when it yields true, and the action
                // handler is null when the div view is not a DivView.
                if (action.enabled.evaluate(resolver) as Boolean) {
                    actionBinder.c(divView, resolver, action, "click", null, actionHandler)
                }
            }
        }
    }

    /** Lets the toolbar's menu providers handle the item first, then its own listener. */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Field B is expected to be another MultiCallbackHolder that wraps the Toolbar; when B is
        // null the item is reported as unhandled.
        val menuClickListener = (delegate as ActionMenuView).B
        var handled = false
        if (menuClickListener != null) {
            val toolbar = (menuClickListener as MultiCallbackHolder).delegate as Toolbar
            // Providers are asked in iteration order, and the first one that returns true stops
            // the scan; consumedByProvider records this as 1 or 0.
            val iterator = toolbar.H.b.iterator()
            var consumedByProvider: Int
            while (true) {
                if (!iterator.hasNext()) {
                    consumedByProvider = 0
                    break
                }
                if ((iterator.next() as MenuProvider).onMenuItemSelected(item)) {
                    consumedByProvider = 1
                    break
                }
            }
            val consumed: Boolean
            if (consumedByProvider != 0) {
                consumed = true
            } else {
                // The toolbar's item click listener is tried only when no provider consumed the
                // item, with 0 passed as the first argument.
                val itemClickListener = toolbar.J
                consumed = if (itemClickListener != null) {
                    ((itemClickListener as S_2).c as T_2).b.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (consumed) {
                handled = true
            }
            return handled
        }
        return handled
    }

    override fun isLoading(): Boolean {
        // Returns true as soon as any loader is loading; an empty array gives false.
        val loaders = delegate as Array<SequenceableLoader>
        for (loader in loaders) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    /**
     * Stores the error, which may be null, in the AtomicReference delegate, replacing any earlier
     * value, so the caller can read it after the callback returns.
     */
    override fun onConsentFormError(error: ConsentFormError?) {
        (delegate as AtomicReference<Any?>).set(error)
    }

    override fun onTabSelected(tab: Tab) {
        val host = (delegate as TabStrip).host
        if (host == null) {
            return
        }
        // Selecting a tab only moves the binder's pager to that position; unlike reselection, no
        // action runs.
        val position = tab.position
        ((host as CompatHolder).target as TabsBinder).pager.setCurrentItem(position)
    }

    /**
     * Both logError and logTemplateError end in the delegate's logError, so both kinds of error
     * reach the same wrapped logger.
     */
    override fun logError(e: Exception) {
        logTemplateError(e)
    }

    override fun logTemplateError(e: Exception) {
        (delegate as ErrorLogger).logError(e)
    }

    /** Sends the module-install request held in [delegate] to the service. */
    override fun accept(client: Any, completion: Any) {
        // The module install request comes from the delegate, and the completion source is handed
        // to a new callback binder rather than being set here.
        val installClient = client as ModuleInstallClient
        val source = completion as TaskCompletionSource<*>
        val callback = ModuleInstallCallback(1, source)
        val service = installClient.getService() as ModuleInstallServiceProxy
        // The parcel is written in this order: interface token, callback binder, request, then a
        // null binder. It is sent with transaction code 2 through transactOneway.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        ParcelWriter.writeBinder(parcel, callback)
        ParcelWriter.writeParcelable(parcel, delegate as ApiFeatureRequest)
        ParcelWriter.writeBinder(parcel, null)
        service.transactOneway(parcel, 2)
    }

    /** Converts the boundary objects of a posted web message and forwards it to the delegate. */
    override fun onPostMessage(
        view: WebView?,
        message: InvocationHandler,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        // The boundary message and each of its ports are converted to app-side types before the
        // delegate sees them.
        val messageBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java,
            message,
        ) as WebMessageBoundaryInterface
        val ports = messageBoundary.getPorts()
        val messagePorts = arrayOfNulls<zk>(ports.size)
        for (i in ports.indices) {
            val port = ports[i]
            // Each port gets its own wrapper, with the boundary port stored in its d field, and
            // keeps its index from the ports array.
            val messagePort = zk(5, false)
            messagePort.d = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePortBoundaryInterface::class.java,
                port,
            ) as WebMessagePortBoundaryInterface
            messagePorts[i] = messagePort
        }
        // With array buffer support, payload type 0 is read as a string and type 1 as an array
        // buffer. Any other type leaves webMessage null, and then the delegate is not called.
        // Without that support, the plain data string is used.
        val webMessage: WebMessageData?
        if (WebFeatures.messageArrayBuffer.isSupported()) {
            val payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.getMessagePayload(),
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.getType()
            if (type != 0) {
                if (type != 1) {
                    webMessage = null
                } else {
                    val asArrayBuffer = payload.getAsArrayBuffer()
                    webMessage = WebMessageData(asArrayBuffer, messagePorts)
                }
            } else {
                val asString = payload.getAsString()
                webMessage = WebMessageData(asString, messagePorts)
            }
        } else {
            val data = messageBoundary.getData()
            webMessage = WebMessageData(data, messagePorts)
        }
        if (webMessage != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy,
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy is taken from the reply boundary's peer, built through a
            // ReplyProxyFactory over that same boundary object.
            val proxy = replyBoundary.getOrCreatePeer(ReplyProxyFactory(replyBoundary, 0)) as JavaScriptReplyProxy
            (delegate as WebMessageHandler).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, proxy)
        }
    }

    /** Returns a read-only view of the held set, taken under the set's lock. */
    fun snapshotSet(): Set<Any?> {
        // Locks on the held set itself, so writers that synchronize on the same set cannot change
        // it while the view is made. The returned view still reads the live set after the lock is
        // released.
        synchronized(delegate as HashSet<*>) {
            return Collections.unmodifiableSet(delegate as HashSet<Any?>)
        }
    }

    /** Applies the module-install status update held in [delegate] to the listener's fragment. */
    fun notifyListener(listener: Any?) {
        // The delegate must be the status update and the listener an MlKitInstallListener; the
        // listener's fragment receives every UI change.
        val installListener = listener as MlKitInstallListener
        val update = delegate as ModuleInstallStatusUpdate
        val fragment = installListener.fragment
        val installState = update.getInstallState()
        val progress = update.getProgressInfo()
        // Progress is shown only when the update carries progress info. State 6 shows the first
        // text resource with -1 in place of a percentage; other states show the second resource
        // with the percent.
        if (progress != null) {
            // Multiplying by 100 before dividing keeps the integer result meaningful. Example: 30
            // of 120 bytes gives 3000 / 120 = 25, while dividing first would give 0 for any
            // partial download.
            val percent = (progress.getBytesDownloaded() * 100 / progress.getTotalBytesToDownload()).toInt()
            if (installState == 6) {
                fragment.showProgress(2132017568, -1)
            } else {
                fragment.showProgress(2132017567, percent)
            }
        }
        // In states 3, 4 and 5 the listener is unregistered from the fragment's install client
        // before the follow-up steps below run.
        if (installState == 3 || installState == 4 || installState == 5) {
            val client = fragment.moduleInstall
            val simpleName = MlKitInstallListener::class.java.simpleName
            Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty")
            client.unregisterListener(installListener)
        }
        // State 5 restarts the download coroutine in the view lifecycle scope, so it is cancelled
        // together with the view. State 4 logs an analytics event, marks success and pops the back
        // stack. Other states do nothing more.
        if (installState != 4) {
            if (installState == 5) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.mlKitDownloadCoroutine(installListener.callback)
                }
            }
        } else {
            val logger = fragment.dependencies().analytics
            val message = "\u0421\u043a\u0430\u0447\u0430\u043d\u043e " + fragment.scannerTypes
            logger.logEvent("MlKit", message)
            val resultHandle = fragment.savedStateHandle
            // The success flag is written only when a saved state handle exists; the back stack is
            // popped either way.
            if (resultHandle != null) {
                resultHandle.set("DownloadMlKitFragment_Success", true)
            }
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }

    override fun reevaluateBuffer(positionUs: Long) {
        val loaders = delegate as Array<SequenceableLoader>
        for (loader in loaders) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Copies [values] into the held map; primitive arrays are stored boxed,
     * any type that is not supported is rejected.
     */
    fun putAll(values: HashMap<*, *>) {
        // Each key must be a String, or the cast throws. Boxed primitives, strings and their
        // object arrays are stored as they are, and primitive arrays are copied into boxed arrays.
        // Entries handled before a rejected one stay in the map. Example: an IntArray of 1 and 2
        // is stored as an Array<Int?> holding 1 and 2.
        for (entry in values.entries) {
            val key = entry.key as String
            val value = entry.value
            val target = delegate as HashMap<String, Any?>
            // Null values are stored directly, so a key can map to null.
            if (value == null) {
                target.put(key, null)
                continue
            }
            // Matching is by exact runtime class. For example, a Short or Char value passes
            // through every array check and is rejected at the end.
            val type: Class<*> = value.javaClass
            if (type != Boolean::class.javaObjectType && type != Byte::class.javaObjectType
                && type != Int::class.javaObjectType && type != Long::class.javaObjectType
                && type != Float::class.javaObjectType && type != Double::class.javaObjectType
                && type != String::class.java && type != Array<Boolean>::class.java
                && type != Array<Byte>::class.java && type != Array<Int>::class.java
                && type != Array<Long>::class.java && type != Array<Float>::class.java
                && type != Array<Double>::class.java && type != Array<String>::class.java
            ) {
                if (type == BooleanArray::class.java) {
                    val primitives = value as BooleanArray
                    val boxed = arrayOfNulls<Boolean>(primitives.size)
                    for (i in primitives.indices) {
                        boxed[i] = primitives[i]
                    }
                    target.put(key, boxed)
                    continue
                }
                if (type == ByteArray::class.java) {
                    val primitives = value as ByteArray
                    val boxed = arrayOfNulls<Byte>(primitives.size)
                    for (i in primitives.indices) {
                        boxed[i] = primitives[i]
                    }
                    target.put(key, boxed)
                    continue
                }
                if (type == IntArray::class.java) {
                    val primitives = value as IntArray
                    val boxed = arrayOfNulls<Int>(primitives.size)
                    for (i in primitives.indices) {
                        boxed[i] = primitives[i]
                    }
                    target.put(key, boxed)
                    continue
                }
                if (type == LongArray::class.java) {
                    val primitives = value as LongArray
                    val boxed = arrayOfNulls<Long>(primitives.size)
                    for (i in primitives.indices) {
                        boxed[i] = primitives[i]
                    }
                    target.put(key, boxed)
                    continue
                }
                if (type == FloatArray::class.java) {
                    val primitives = value as FloatArray
                    val boxed = arrayOfNulls<Float>(primitives.size)
                    for (i in primitives.indices) {
                        boxed[i] = primitives[i]
                    }
                    target.put(key, boxed)
                    continue
                }
                // DoubleArray is the last accepted type; any other class that reaches this point
                // throws, naming the key and the type.
                if (type != DoubleArray::class.java) {
                    throw IllegalArgumentException("Key $key has invalid type $type")
                }
                val primitives = value as DoubleArray
                val boxed = arrayOfNulls<Double>(primitives.size)
                for (i in primitives.indices) {
                    boxed[i] = primitives[i]
                }
                target.put(key, boxed)
                continue
            }
            target.put(key, value)
        }
    }

    /** Stores [value] under [key] in the per-card map of [cardId], creating that map on first use. */
    fun putCardValue(cardId: String, key: String?, value: String?) {
        // Locks on the outer map, so concurrent callers cannot both create an inner map for the
        // same card and lose a value. Example: two calls for card "a" with keys x and y leave one
        // inner map that holds both, in insertion order.
        synchronized(delegate as LinkedHashMap<*, *>) {
            val cards = delegate as LinkedHashMap<String, Any?>
            var cardValues = cards.get(cardId)
            if (cardValues == null) {
                cardValues = LinkedHashMap<String?, String?>()
                cards.put(cardId, cardValues)
            }
            (cardValues as MutableMap<String?, String?>).put(key, value)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // The finished task is not read; the continuation's result is whatever the held Callable
        // returns, and any exception from call propagates out of then.
        return (delegate as Callable<*>).call()
    }

    /** Reads the cached settings JSON from the held file; null when missing or unreadable. */
    fun readCachedSettings(): JSONObject? {
        // A missing file yields null without an error. A read or JSON parse failure is logged at
        // error level and also yields null. When the file does not exist, stream stays null and
        // closeQuietly receives null.
        val loggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val file = delegate as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                settings = null
            } else {
                stream = FileInputStream(file)
                val json = IoUtils.streamToString(stream)
                settings = JSONObject(json)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            IoUtils.closeQuietly(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    /** Creates a new instance through the held no-argument constructor. */
    override fun construct(): Any? {
        // The delegate must be a no-argument Constructor. An InvocationTargetException is
        // unwrapped, so the RuntimeException carries the exception thrown by the constructor
        // itself as its cause.
        val constructor = delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun get(): Any? {
        // Gets the Application from the wrapped Provider on each call and builds a new
        // ApplicationModule around it, so every get returns a fresh module.
        val application = (delegate as Provider).get() as Application
        return ApplicationModule(application)
    }
}

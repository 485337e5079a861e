// Stand-ins for myTarget SDK internals (the myTarget SDK is not served): screen metrics, the view
// holder a registry binds, banner and promo data types, and the parts of the bidder token (the
// device data collectors collect nothing here).
package com.my.target

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Looper
import android.util.Log
import com.my.target.common.CollectParams
import java.net.URLEncoder

/** Screen metrics: a() the density, b(context) the screen size in pixels. */
object ia_2 {
    @JvmStatic
    fun a(): Float = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun b(context: Context): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }
}

class AdHolders {
    /** Holds an ad shown in a view; the view is let go when another ad takes it. */
    interface ViewAdHolder {
        fun unregisterView()
    }
}

class BannerData

class PromoData

object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}

object Logger {
    @JvmStatic
    fun error(message: String) {
        Log.e("myTarget", message)
    }
}

/** Signals as one query string. */
object ParamsEncoder {
    @JvmStatic
    fun encode(params: Map<String, String>): String =
        params.toSortedMap().entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
}

/** A source of device signals; here each source has none to give. */
open class InfoCollector {
    open fun collect(params: CollectParams, context: Context): Map<String, String> = emptyMap()
}

class SystemInfoCollector : InfoCollector()
class NetworkInfoProvider : InfoCollector()
class AppInfoProvider : InfoCollector()
class ExtraInfoProvider : InfoCollector()
class PermissionInfoProvider : InfoCollector()
class LocationInfoProvider : InfoCollector()
class SensorInfoProvider : InfoCollector()
class BatteryInfoProvider : InfoCollector()
class StorageInfoProvider : InfoCollector()

class DeviceInfo

class DeviceInfoProvider : InfoCollector() {
    private val info = DeviceInfo()

    fun getDeviceInfo(): DeviceInfo = info

    fun getDeviceId(context: Context): String = ""
}

class SessionInfoProvider : InfoCollector() {
    class Result(private val duration: Long, private val data: Map<String, String>) {
        fun getDuration(): Long = duration
        fun getData(): Map<String, String> = data
    }

    fun getResult(): Result = Result(0, emptyMap())
}

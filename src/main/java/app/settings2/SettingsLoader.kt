/*
 * Loads a RemoteConfig from a cached JSON file or from a JSON raw resource bundled with the app,
 * returning null and logging on failure. The cached path marks freshness from a shared preferences
 * timestamp; the raw path resolves its resource id through getRawResourceId.
 */
package app.settings2

import android.content.Context
import android.content.res.Resources
import android.util.Log
import app.parcel.init.ParcelWriter.logError
import app.ads.util.isExpired
import app.cache.CacheFileLocator
import com.velvovik.internal.RemoteConfig
import org.json.JSONObject

internal object SettingsLoader {

    /**
     * Reads the static int field of packageName's generated R$raw class; if reflection fails it
     * asks Resources.getIdentifier, and returns 0 when that throws too, so 0 means not found.
     */
    fun Context.getRawResourceId(resName: String, packageName: String): Int {
        return try {
            val rClass = Class.forName("${packageName}.R\$raw")
            val field = rClass.getField(resName)
            field.getInt(null)
        } catch (t: Throwable) {
            try {
                // getIdentifier itself returns 0 for an unknown name, which callers treat the same
                // as a failure.
                resources.getIdentifier(resName, "raw", packageName)
            } catch (t: Throwable) {
                logError(t, "Get raw resources: ", t)
                0
            }
        }
    }

    fun readCachedSettings(context: Context, prefSuffix: String): RemoteConfig? {
        try {
            val file = CacheFileLocator.getFile(context, prefSuffix)
            // A missing file returns null without logging anything.
            if (file.exists()) {
                val config = RemoteConfig(JSONObject(file.readText()))
                val prefs =
                    context.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
                // isActual is true only while the adsremotelasttime entry for this suffix is not expired
                // under limit 10.
                config.isActual = !prefs.isExpired("adsremotelasttime$prefSuffix", 10L)
                return config
            }
        } catch (e: Throwable) {
            logError(e, "Read data from cache: ", e)
        }
        return null
    }

    /**
     * With suffix "2", for example, the resource looked up is raw cas_settings2 in either package.
     */
    fun readRawSettings(context: Context, prefSuffix: String): RemoteConfig? {
        try {
            val resName = "cas_settings$prefSuffix"
            var resourceId = context.getRawResourceId(resName, context.packageName)
            if (resourceId == 0) {
                // Fall back to the package that owns the app's own resources
                val appPackage = context.resources.getResourcePackageName(2131951617)
                resourceId = context.getRawResourceId(resName, appPackage)
            }
            // When both lookups give 0, NotFoundException is thrown so the warning branch below
            // logs it rather than the generic error branch.
            val config = if (resourceId != 0) {
                val settingsText =
                    context.resources.openRawResource(resourceId).reader().use { it.readText() }

                // Clears the location and IP address fields of the bundled config and sets fixed
                // flag values.
                RemoteConfig(JSONObject(settingsText)).apply {
                    countryCode = null
                    region = null
                    city = null
                    countryIso3 = null
                    ipAddress = null
                    eventFlags = 4
                    consentFlowMode = -1
                }
            } else throw Resources.NotFoundException()
            return config
        } catch (e: Resources.NotFoundException) {
            Log.w(
                "CAS.AI",
                "Settings res/raw/cas_settings$prefSuffix.json not found! In package ${context.packageName}"
            )
        } catch (e: Throwable) {
            Log.e(
                "CAS.AI",
                "Failed to read res/raw/cas_settings$prefSuffix.json" + ": ${e.javaClass.name}",
                e
            )
        }
        return null
    }
}

// Stand-in for ML Kit's LazyInstanceMap (ML Kit's internals are not served): one instance per
// options key, made on first get.
package app.ads.util

import android.content.Context
import app.parcel.init.ModuleInitializer
import app.parcel.init.LoggerOptionsKey
import client.ClientSettings

class ServiceCache(val kind: Int) {
    private val instances = HashMap<Any?, Any?>()

    fun get(key: Any?): Any? = instances.getOrPut(key) {
        (key as? LoggerOptionsKey)?.let { ModuleInitializer(it.context, ClientSettings()) }
    }
}

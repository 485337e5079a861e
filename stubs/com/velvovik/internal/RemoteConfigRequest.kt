// Stand-in for the mediation SDK's remote-config request (the SDK's config server can't be had):
// it builds the request but sends nothing, and answers the manager with an empty config, so
// initialization completes on what the cached or default config gave.
package com.velvovik.internal

import android.content.Context
import com.velvovik.internal.impl.AdsInitializer
import okhttp3.Request
import org.json.JSONObject

class RemoteConfigRequest(val context: Context, val manager: AdsInitializer) {
    class Connection(var builder: Request.Builder?)

    val connection = Connection(null)

    fun build(context: Context, typeMask: Int, id: String) {
        connection.builder = Request.Builder().url("https://config.example/config?bundle=$id&types=$typeMask")
    }

    fun run() {
        manager.applyRemoteConfig(RemoteConfig(JSONObject()), null)
    }

    companion object {
        fun hash(id: String): String = Integer.toHexString(id.hashCode())
    }
}

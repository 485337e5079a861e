// Stand-ins for the mediation SDK's helpers (the SDK is not served).
package helpers

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object AdJoin {
    fun getStorage(application: Application): SharedPreferences =
        application.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)

    /** Remembers which ad types the app integrates. */
    fun updateCASIntegrationMask(storage: SharedPreferences, mask: Int) {
        storage.edit().putInt("cas_integration_mask", mask).apply()
    }
}

object SystemProps {
    fun get(name: String): String? = System.getProperty(name)
}

object TypeGuard {
    fun check(value: Any?) {
        requireNotNull(value)
    }
}

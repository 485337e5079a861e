// Stand-in for the mediation SDK's cached default preferences (the SDK is not served).
package app.ads.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velvovik.internal.services.SdkServices
import java.lang.ref.WeakReference

object PreferencesCache {
    var preferencesRef: WeakReference<SharedPreferences>? = null

    @Suppress("DEPRECATION")
    fun preferences(): SharedPreferences = preferencesRef?.get()
        ?: PreferenceManager.getDefaultSharedPreferences(SdkServices.contextService.getContext())
            .also { preferencesRef = WeakReference(it) }
}

// Stand-in for the mediation SDK's preference-age helper (the SDK is not served).
package app.ads.util

import android.content.SharedPreferences

/** True when the time stored under key is more than limitHours ago, or none is stored. */
fun SharedPreferences.isExpired(key: String, limitHours: Long): Boolean =
    System.currentTimeMillis() - getLong(key, 0L) > limitHours * 3_600_000L

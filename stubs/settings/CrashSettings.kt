// Stand-ins for Crashlytics' settings model and its JSON transform (Firebase is not served).
package settings

import app.parcel.init.MediaHelper
import org.json.JSONObject
import session.SessionLimits

class FeatureFlags(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)

class Settings(
    val expiresAtMillis: Long,
    val sessionData: SessionLimits,
    val featureFlags: FeatureFlags,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int
)

interface SettingsTransform {
    fun buildFromJson(helper: MediaHelper, json: JSONObject): Settings
}

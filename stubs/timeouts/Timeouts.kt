// Stand-in for the mediation SDK's load-timeout setting (the SDK is not served).
package timeouts

import settings.SdkSettings

/** Milliseconds a unit may take to load. */
fun getLoadTimeout(settings: SdkSettings): Int = if (settings.loadingMode == 1) 15000 else 10000

// Stand-in for the mediation SDK's unit helpers (the SDK is not served).
package common

import androidx.appcompat.app.S_2
import com.velvovik.mediation.AdUnit
import util.CommonUtils

object AdHelpers {
    fun clearAll(cache: S_2) {
        cache.c = null
    }

    fun releaseAdUnit(unit: AdUnit) {
        unit.setContentListener(null)
    }

    fun describeErrorCode(code: Int): String = CommonUtils.errorName(code)
}

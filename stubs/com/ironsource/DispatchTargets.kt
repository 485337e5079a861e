// Stand-ins for IronSource / LevelPlay SDK internals (IronSource is not served): the static steps
// DispatchRunnable forwards its arguments to, each doing nothing, and the types they take.
package com.ironsource

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest

/**
 * Bare classes whose companion methods take IronSource and LevelPlay types but have empty bodies,
 * so every call returns at once and changes nothing; rg and wd carry no data.
 */
class rg

class wd

class ak {
    companion object {
        @JvmStatic fun Q(target: ak, data: AdapterNativeAdData, binder: AdapterNativeAdViewBinder) {}
    }
}

class d4_2 {
    class d_2

    class c {
        companion object {
            @JvmStatic fun b(target: d4_2, name: String, value: d_2) {}
        }
    }
}

class hi {
    companion object {
        @JvmStatic fun o(error: IronSourceError, info: AdInfo, target: hi) {}
        @JvmStatic fun n(target: hi, name: String, activity: Activity) {}
    }
}

class k5_2 {
    companion object {
        @JvmStatic fun L(target: k5_2, view: View, params: FrameLayout.LayoutParams) {}
    }
}

class q4 {
    companion object {
        @JvmStatic fun b(target: q4, listener: ImpressionDataListener, data: ImpressionData) {}
    }
}

class q6_2 {
    companion object {
        @JvmStatic fun c(target: q6_2, first: rg, second: wd) {}
    }
}

class qi {
    companion object {
        @JvmStatic fun g(error: IronSourceError, info: AdInfo, target: qi) {}
        @JvmStatic fun s(target: qi, name: String, activity: Activity) {}
    }
}

class si {
    companion object {
        @JvmStatic fun d(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) {}
    }
}

class ug {
    companion object {
        @JvmStatic fun b(request: InitRequest, context: Context, listener: InitListener) {}
    }
}

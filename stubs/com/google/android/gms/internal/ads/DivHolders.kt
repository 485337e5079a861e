// Stand-ins for obfuscated Google Mobile Ads internals (play-services-ads' internal classes are
// not a public API) as the layout binders call them: holders with one untyped slot (qi.g, cc.c,
// mc.d), a border binder (mc.c), a background binder (mc.b), an image binder and a typeface
// provider (WG.G, WG.Q), and a listener's player holder (WG.c). Each call does nothing but what its
// name needs.
package com.google.android.gms.internal.ads

import android.graphics.Typeface
import android.view.View

class qi(@JvmField var g: Any?)

class cc(@JvmField var c: Any?)

class mc(@JvmField var d: Any?) {
    fun b(view: View, rootView: app.core.RootView, decoration: app.models.Decoration, mode: app.models.DisplayMode) {
    }

    companion object {
        @JvmStatic
        fun c(view: View, host: view.DivHost, border: divdata.BorderSpec, resolver: expression.ExpressionResolver, subscribe: Boolean) {
        }
    }
}

class WG {
    /** The player holder a merged listener reads (t2.y_2). */
    @JvmField var c: Any? = null

    /**
     * Only BOLD gets a bold face and other weights fall back to normal, whereas DivKit's typeface
     * provider also has light and medium faces.
     */
    fun Q(fontFamily: String?, weight: app.models.FontWeight): Typeface =
        Typeface.create(fontFamily, if (weight == app.models.FontWeight.BOLD) Typeface.BOLD else Typeface.NORMAL)

    companion object {
        @JvmStatic
        fun G(image: app.widgets.ImageWidget, resolver: expression.ExpressionResolver, style: app.models.ImageStyle) {
        }
    }
}

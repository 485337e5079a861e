// Stand-in for the Yandex ads SDK's mediated banner pieces (not served): the static step
// DispatchRunnable kind 17 forwards to, doing nothing.
package com.monetization.ads.mediation.banner

import android.view.View

class d_2 {
    class a_2

    companion object {
        @JvmStatic fun b(target: d_2, view: View, listener: a_2) {}
    }
}

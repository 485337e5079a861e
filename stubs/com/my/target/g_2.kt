// Stand-in for an internal class of the myTarget ads SDK (not served): the click handling of a
// shown ad. It opens nothing; a stand-in network shows no real ads.
package com.my.target

import android.view.View
import app.adclick.AdClickInfo

class g_2 {
    /** Clicks the stand-in received, for the code that reads them back. */
    val clicks = ArrayList<AdClickInfo>()

    companion object {
        @JvmStatic
        fun a(ad: g_2, info: AdClickInfo, view: View) {
            ad.clicks.add(info)
        }
    }
}

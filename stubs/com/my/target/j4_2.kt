// Stand-in for an internal class of the myTarget ads SDK (not served): the click handling of a
// native banner's parts. It records the click; a stand-in network shows no real ads.
package com.my.target

import android.view.View

class j4_2 {
    val clicked = ArrayList<y3_2>()

    companion object {
        @JvmStatic
        fun b(ad: j4_2, part: y3_2, view: View) {
            ad.clicked.add(part)
        }
    }
}

// Stand-in for Google Mobile Ads' paid-event listener (the ads SDK's API artifact is not served).
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    /**
     * Google's listener receives an AdValue, not micros.
     */
    fun onPaidEvent(valueMicros: Long)
}

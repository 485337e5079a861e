// Stand-in for Google Mobile Ads' internal settings holder (the ads SDK is not served): whether
// offline signals are off.
package com.google.android.gms.ads.internal.util

open class zzg {
    open fun zzS(): Boolean = true
}

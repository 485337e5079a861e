// Stand-in for Play services' ApiFeatureRequest (the module install API's request; the served
// play-services-base here predates that API): the APIs asked for, written to a parcel as a count.
package com.google.android.gms.common.moduleinstall.internal

import android.os.Parcel
import android.os.Parcelable

class ApiFeatureRequest(@JvmField val apis: List<Any?> = emptyList()) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Only the count is written, not the APIs themselves.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(apis.size)
    }
}

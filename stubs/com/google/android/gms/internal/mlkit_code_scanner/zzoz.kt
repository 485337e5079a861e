// Stand-in for the code scanner's internal barcode source (shrunk name kept): the raw value (d)
// and the value type (g). It is a SafeParcelable, as the scanner activity's result carries it.
package com.google.android.gms.internal.mlkit_code_scanner

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

class zzoz(@JvmField val d: String?, @JvmField val g: Int) : SafeParcelable {
    override fun describeContents(): Int = 0

    /**
     * This writes d then g untagged, not in the SafeParcel field layout, and CREATOR reads them
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(d)
        dest.writeInt(g)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzoz> = object : Parcelable.Creator<zzoz> {
            override fun createFromParcel(source: Parcel): zzoz = zzoz(source.readString(), source.readInt())

            override fun newArray(size: Int): Array<zzoz?> = arrayOfNulls(size)
        }
    }
}

// Stand-in for ML Kit's Barcode (a scanned code; the code scanner needs a camera and Play
// services): its raw value and value type, read from its source.
package com.google.mlkit.vision.barcode.common

import com.google.android.gms.internal.mlkit_code_scanner.zzoz

class Barcode(@JvmField val raw: zzoz) {
    fun getRawValue(): String? = raw.d
    fun getValueType(): Int = raw.g

    companion object {
        const val TYPE_PRODUCT = 5
        const val TYPE_TEXT = 7
    }
}

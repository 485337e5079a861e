// Stand-in for the code scanner's internal barcode source (shrunk name kept): the raw value (d)
// and the value type (g).
package com.google.android.gms.internal.mlkit_code_scanner

class zzoz(@JvmField val d: String?, @JvmField val g: Int)

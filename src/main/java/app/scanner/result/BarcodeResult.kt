package app.scanner.result

import com.google.mlkit.vision.barcode.common.Barcode

/** A finished scan: the code read. */
class BarcodeResult(val barcode: Barcode)

// Stand-in for ML Kit's code scanner (com.google.mlkit.vision.codescanner): a device's camera
// is not here, so a scan reads the code the run supplies in the system property
// "pricemeter.scan" (README says how), once. No code supplied is a cancelled scan. Digits of an
// EAN-8, UPC-A or EAN-13 length are a product code; anything else is text.
package com.google.mlkit.vision.codescanner

import android.content.Context
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.barcode.common.Barcode

class GmsBarcodeScanner(context: Context, options: GmsBarcodeScannerOptions) : OptionalModuleApi {
    override val moduleName = "barcode_ui"

    fun startScan(): Task<Barcode> {
        val cancel = CancellationTokenSource()
        val source = TaskCompletionSource<Barcode>(cancel.token)
        val code = System.getProperty("pricemeter.scan")
        System.clearProperty("pricemeter.scan")
        if (code.isNullOrEmpty()) {
            cancel.cancel()
        } else {
            // The text alone decides the type, so a QR code holding 13 digits gives TYPE_PRODUCT
            // here, while ML Kit keeps that type for EAN and UPC formats.
            val product = code.all(Char::isDigit) && code.length in setOf(8, 12, 13)
            source.setResult(Barcode(zzoz(code, if (product) Barcode.TYPE_PRODUCT else Barcode.TYPE_TEXT)))
        }
        return source.task
    }
}

object GmsBarcodeScanning {
    @JvmStatic
    fun getClient(context: Context): GmsBarcodeScanner = GmsBarcodeScanner(context, GmsBarcodeScannerOptions())
}

/** The scan's options: all formats. */
class GmsBarcodeScannerOptions

// ML Kit's Barcode under the name MultiCallbackHolder imports.
package scanning

typealias ScannedBarcode = com.google.mlkit.vision.barcode.common.Barcode

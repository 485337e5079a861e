package app.scanner.reader

/** Play services' code scanner. */
typealias GmsScanner = com.google.mlkit.vision.codescanner.GmsBarcodeScanner

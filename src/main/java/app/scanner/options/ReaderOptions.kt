package app.scanner.options

/** The code scanner's options. */
typealias ReaderOptions = com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions

package app.scanner.edit

/** A code scanner, as the scanner view model names them. */
typealias ReaderName = scanner.ScannerType

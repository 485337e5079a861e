package scanner

/** The scanner screens' shared view model: their scanner and the Play services modules it needs. */
internal typealias ScannerViewModel = app.scanner.edit.ScannerListViewModel

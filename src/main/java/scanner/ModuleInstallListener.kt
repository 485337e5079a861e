package scanner

/** The download screen's install listener under the name DownloadMlKitFragment imports. */
typealias ModuleInstallListener = app.scanner.edit.MlKitInstallListener

// The module install client internals under the names MultiCallbackHolder imports: the client,
// its service proxy and the result callback (see InstallClient.kt).
package moduleinstall

typealias ModuleInstallClient = InstallClient
typealias ModuleInstallServiceProxy = InstallService
typealias ModuleInstallCallback = ResultCallback

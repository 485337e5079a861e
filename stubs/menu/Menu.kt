// appcompat's MenuBuilder and its callback under the names MultiCallbackHolder imports.
package menu

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
typealias MenuCallback = androidx.appcompat.view.menu.MenuBuilder.Callback

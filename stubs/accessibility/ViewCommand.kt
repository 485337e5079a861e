// androidx.core's AccessibilityViewCommand under the name MultiCallbackHolder imports.
package accessibility

typealias ViewCommand = androidx.core.view.accessibility.AccessibilityViewCommand

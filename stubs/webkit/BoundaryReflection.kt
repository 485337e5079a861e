// androidx.webkit's boundary-interface reflection helper under the name MultiCallbackHolder
// imports.
package webkit

typealias BoundaryReflection = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

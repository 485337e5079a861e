// androidx.webkit's boundary-interface reflection helper under the name TaskDispatcher imports.
package reflection

typealias BoundaryCasts = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

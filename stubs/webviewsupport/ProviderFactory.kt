// Stand-in for androidx.webkit's internal WebView provider factory contract, with the members
// TaskDispatcher implements.
package webviewsupport

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

interface ProviderFactory {
    fun createWebView(view: WebView?): WebViewProviderBoundaryInterface?
    fun getStatics(): StaticsBoundaryInterface?
    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface?
    fun getFeatureList(): Array<String>?
}

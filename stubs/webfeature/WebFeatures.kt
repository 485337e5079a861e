// androidx.webkit's JavaScriptReplyProxy under the name MultiCallbackHolder imports, with stand-ins
// for the factory of its implementation (its peer for a boundary object) and for webkit's
// internal feature table: no WebView provider is here, so array-buffer messages are not supported.
package webfeature

import androidx.webkit.internal.JavaScriptReplyProxyImpl
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.util.concurrent.Callable

typealias ReplyProxy = androidx.webkit.JavaScriptReplyProxy

class ReplyProxyFactory(private val boundary: IsomorphicObjectBoundaryInterface, private val kind: Int) : Callable<Any> {
    override fun call(): Any = JavaScriptReplyProxyImpl(boundary as JsReplyProxyBoundaryInterface)
}

object WebFeatures {
    class Feature(private val supported: Boolean) {
        fun isSupported(): Boolean = supported
    }

    @JvmField
    val messageArrayBuffer = Feature(false)
}

// Stand-ins for the layout library's preloader parts as DivPreloadHolder and TaskLambda use them:
// a callback slot, the view-pool profile, the download tracker, the visitor that walks a node
// (it starts no download here), the preload callback and result.
package app.evsanix.preload

import app.evsanix.data.DataEvent
import app.evsanix.expression.ExpressionResolver
import app.model.LayoutNodeBase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CallbackSlot(@JvmField val callback: (DataEvent) -> Unit)

class AdRequest2 {
    companion object {
        @JvmField
        val DEFAULT = AdRequest2()
    }
}

fun interface PreloadCallback {
    fun onComplete(hasErrors: Boolean)
}

class DownloadTracker(@JvmField val callback: PreloadCallback) {
    @JvmField val requested = AtomicBoolean(false)
    @JvmField val pending = AtomicInteger(0)
    @JvmField val failed = AtomicInteger(0)
}

class PreloadResult

class PreloadVisitor(
    @JvmField val holder: Any,
    @JvmField val tracker: DownloadTracker,
    @JvmField val callback: PreloadCallback,
    @JvmField val resolver: ExpressionResolver,
) {
    @JvmField
    val result = PreloadResult()

    fun visit(div: LayoutNodeBase, resolver: ExpressionResolver) {
    }
}

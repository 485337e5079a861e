// Stand-in for the layout library's composite error transformer: it holds the transformers it
// runs in order.
package app.evsanix.composite

import app.evsanix.api.ErrorTransformer

class CompositeTransformer(@JvmField val transformers: Array<ErrorTransformer?>) : ErrorTransformer {
    companion object {
        @JvmField
        val DEFAULT = CompositeTransformer(emptyArray())
    }
}

// Stand-in for the layout library's default error transformer, made for a host and a logger.
package app.evsanix.transform

import app.evsanix.api.ErrorTransformer

class DefaultErrorTransformer(@JvmField val host: Any?, @JvmField val logger: Any?) : ErrorTransformer

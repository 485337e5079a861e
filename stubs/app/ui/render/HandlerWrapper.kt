// Stand-in for kotlinx-coroutines-android's internal HandlerContext (the dispatcher whose
// invokeOnTimeout cancel handler is DivCallbackAction kind 0): only its handler.
package app.ui.render

import android.os.Handler

class HandlerWrapper(@JvmField val handler: Handler)

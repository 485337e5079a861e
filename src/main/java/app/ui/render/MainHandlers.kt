/*
 * Creates a handler for the main looper once, when the object initializes, and keeps a volatile
 * choreographer slot beside it. createMainHandler picks the handler by API level. From API 28 it
 * uses the static createAsync factory, and below that it uses the three-argument constructor with
 * async set to true. It falls back to a plain handler only when that constructor is missing.
 */
package app.ui.render

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_CHANGED_VALUE", "UNUSED_EXPRESSION", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "USELESS_IS_CHECK", "UNREACHABLE_CODE", "UNCHECKED_CAST", "UNUSED", "UNUSED_VALUE", "RedundantRequireNotNullCall", "ConvertToBooleanExpression", "BlockingMethodInNonBlockingContext")
object MainHandlers {
    // A failure while building the main-thread wrapper is swallowed and leaves null.
    private val handler: HandlerWrapper? = runCatching {
        HandlerWrapper(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Builds an async handler through reflection, falling back to a plain handler.
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // Reflection failures on this path are not caught here and propagate to the caller.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        return try {
            val ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
            ctor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            Handler(looper)
        }
    }
}

// Stand-in for Crashlytics' app-id lookup under an obfuscated name: b.e(context) gives the app
// data of the context's package.
package S4

import android.content.Context

class d_2 {
    fun e(context: Context): Any = X4.b0_2(context.packageName)

    companion object {
        @JvmField
        val b = d_2()
    }
}

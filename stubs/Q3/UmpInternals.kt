// Stand-ins for Google UMP's internals under the shrinker's names (UMP is not served). No consent
// service can be reached here: an info update answers that the server gave no valid response,
// and no form is ever available.
package Q3

import F4.f_2
import F4.g_2
import F4.h
import F4.i_2
import F4.j_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/** ConsentForm: a(activity, listener) shows it. */
class k_2 {
    /**
     * Shows nothing and reports a dismissal without error at once, whereas UMP's ConsentForm.show
     * displays the form and reports when it is closed.
     */
    fun a(activity: Activity, listener: F4.c_2) {
        listener.i(null)
    }
}

/** ConsentInformation implementation. */
class U_2(context: Context) : f_2 {
    class Prefs(@JvmField val b: SharedPreferences)
    class Executors(@JvmField val d: Any)
    class FormState(@JvmField val c: AtomicReference<Any?>)

    @JvmField val a = Prefs(context.getSharedPreferences("__GOOGLE_FUNDING_CHOICE_SDK_INTERNAL__", Context.MODE_PRIVATE))
    @JvmField val b = Executors(Executor { Handler(Looper.getMainLooper()).post(it) })
    @JvmField val c = FormState(AtomicReference(null))
    @JvmField val d = Any()
    @JvmField var f = false
    @JvmField var h: g_2? = null
    private var updated = false

    /** True once an info update succeeded. */
    fun b(): Boolean = updated
}

/** The info update task. */
class W(
    val executors: U_2.Executors,
    val activity: Activity,
    val params: g_2,
    val success: j_2,
    val failure: i_2,
    val kind: Int
) : Runnable {
    override fun run() {
        failure.k(h(1, "Invalid response from server: no consent service in this build"))
    }
}

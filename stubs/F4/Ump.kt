// Stand-ins for Google UMP's public types under the shrinker's names (UMP is not served): the
// consent information, request parameters, debug settings, form error and the five listeners.
package F4

import android.content.Context
import Q3.k_2

/** ConsentInformation. */
interface f_2

/** ConsentRequestParameters and its builder: a = under age of consent, b = debug settings. */
class g_2() {
    var a = false
    var b: Any? = null

    constructor(builder: g_2) : this() {
        a = builder.a
        b = builder.b
    }
}

/** ConsentDebugSettings.Builder: b = debug geography, c = forced testing, d = test device ids; b() builds. */
class a_2(val context: Context) {
    var b = 0
    var c = false
    var d: Any = ArrayList<String>()

    /**
     * b() returns the builder itself, whereas UMP's ConsentDebugSettings.Builder.build() gives a
     * new ConsentDebugSettings.
     */
    fun b(): a_2 = this
}

/** FormError: a = code, b = message. */
class h(@JvmField val a: Int, @JvmField val b: String)

/** Info update succeeded. */
fun interface j_2 {
    fun b()
}

/** Info update failed. */
fun interface i_2 {
    fun k(error: h)
}

/** Form loaded. */
fun interface d_2 {
    fun j(form: k_2)
}

/** Form failed to load. */
fun interface e_2 {
    fun g(error: h)
}

/** Form dismissed. */
fun interface c_2 {
    fun i(error: h?)
}

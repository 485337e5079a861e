// Stand-ins for Google UMP's internals as MultiCallbackHolder reaches them (UMP is not served): a
// consent form's error, a provider, and the module built around the application.
package consentsdk

import android.app.Application

class ConsentFormError(@JvmField val code: Int, @JvmField val message: String?)

fun interface Provider {
    fun get(): Any?
}

class ApplicationModule(@JvmField val application: Application)

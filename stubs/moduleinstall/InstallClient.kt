// Stand-ins for Play services' module install client internals (its service proxy and the
// binder callbacks holding a task's completion source; internal, and Play services is a device
// service). The service answers no transaction: it keeps the codes it was sent.
package moduleinstall

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.tasks.TaskCompletionSource

open class InstallClient(private val service: Any? = InstallService()) {
    fun getService(): Any? = service
}

class InstallClientOwner

class InstallService(@JvmField val descriptor: String = "moduleinstall.InstallService") {
    /** The transaction codes sent, in order. */
    val sent = ArrayList<Int>()

    fun send(parcel: Parcel, code: Int) {
        sent.add(code)
        parcel.recycle()
    }

    /** A one-way transaction: the same as [send]. */
    fun transactOneway(parcel: Parcel, code: Int) {
        send(parcel, code)
    }
}

class StatusCallback(@JvmField val source: TaskCompletionSource<*>) : Binder()

class ResultCallback(@JvmField val kind: Int, @JvmField val source: TaskCompletionSource<*>) : Binder()

// Stand-in for androidx.core's MenuHostHelper as its lifecycle observer (LifecycleBinder) reaches
// it: the served class keeps its provider list and its invalidate callback private.
package app.ui

import java.util.concurrent.CopyOnWriteArrayList

typealias Callback = androidx.core.view.MenuProvider

class CallbackDispatcher(@JvmField val onChanged: Runnable) {
    @JvmField
    val callbacks = CopyOnWriteArrayList<Callback>()

    /**
     * Unlike MenuHostHelper.removeMenuProvider, this clears no lifecycle observer.
     */
    fun unregister(callback: Callback) {
        callbacks.remove(callback)
        onChanged.run()
    }
}

package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Adds [observer] to the callbacks of [owner] once the lifecycle reaches [state], and drops it again
 * when the lifecycle falls below [state] or is destroyed.
 */
class LifecycleBinder(
    @JvmField val owner: CallbackDispatcher,
    @JvmField val state: Lifecycle.State,
    @JvmField val observer: Callback
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // INITIALIZED or DESTROYED give null, which no event matches, so the observer is never
        // added.
        val requiredEvent: Lifecycle.Event? = when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }

        val activeTasks = owner.onChanged
        val callbacks = owner.callbacks

        when (event) {
            requiredEvent -> {
                callbacks.add(observer)
                // onChanged runs after every add or remove of the observer.
                activeTasks.run()
            }

            Lifecycle.Event.ON_DESTROY -> {
                owner.unregister(observer)
            }

            // STARTED drops on ON_STOP, RESUMED on ON_PAUSE; for CREATED the ON_DESTROY branch
            // above matches first.
            Lifecycle.Event.downFrom(state) -> {
                callbacks.remove(observer)
                activeTasks.run()
            }

            else -> {}
        }
    }
}

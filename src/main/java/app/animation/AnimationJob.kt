/*
 * Runs as a coroutine body: it waits PULSE_MILLIS and then resets the pulse state. Cancelling it
 * during the wait skips the reset, so the pulse keeps running.
 */
package app.animation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Ends a delete pulse that got no second tap. [completion] keeps the shape of the compiled suspend
 * lambda it was.
 */
class AnimationJob(
    private val state: PulseAnimationState,
    private val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(PULSE_MILLIS)
        state.reset()
    }

    companion object {
        /**
         * 2000 ms, so a second tap within two seconds still counts.
         */
        const val PULSE_MILLIS = 2000L
    }
}

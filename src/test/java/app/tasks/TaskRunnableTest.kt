/*
 * Tests two TaskRunnable kinds. Kind 5 runs a callable and completes a TaskCompletionSource with
 * its value or exception. Kind 19 records an adapter's initialization error, then resets the
 * adapter on the main looper after a delay. PendingAdapter is a minimal NetworkAdapter with fixed
 * version strings.
 */
package app.tasks

import android.os.Looper
import com.google.android.gms.tasks.TaskCompletionSource
import com.velvovik.mediation.NetworkAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {

    class PendingAdapter : NetworkAdapter("Pending") {
        override val adapterVersion = "1"
        override val versionAndVerify = "1"
        override val requiredVersion = "1"
        override fun initMain() {}
    }

    @Test
    fun callableOutcomeCompletesTheTaskSource() {
        val source = TaskCompletionSource<Any?>()
        TaskRunnable(5, Callable { 42 }, source).run()
        assertEquals(42, source.task.result)

        val failing = TaskCompletionSource<Any?>()
        TaskRunnable(5, Callable { throw IllegalStateException("no") }, failing).run()
        assertTrue(failing.task.exception is IllegalStateException)
    }

    @Test
    fun adapterInitErrorIsRecordedThenRestoredToIdle() {
        val adapter = PendingAdapter()
        // The error is recorded at once, before any looper time passes.
        TaskRunnable(19, adapter, "SDK failed").run()
        assertEquals(52, adapter.state)
        assertEquals("SDK failed", adapter.errorMessage)

        // Robolectric runs delayed main-looper work only when its clock advances; 31 seconds
        // suffice, so the reset is due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(1, adapter.state)
    }
}

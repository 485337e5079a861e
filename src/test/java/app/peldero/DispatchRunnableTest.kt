/*
 * Runs DispatchRunnable on a direct executor so that everything happens on the test thread. The
 * value of the task the callable returns must reach the TaskCompletionSource, and an exception
 * thrown by the callable must fail the source instead.
 */
package app.peldero

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {

    private val direct = Executor { it.run() }

    @Test
    fun callableTaskOutcomeReachesTheSource() {
        val source = TaskCompletionSource<Any?>()
        // The callable returns a Task; the source receives that task's value, not the task itself.
        DispatchRunnable(0, Callable { Tasks.forResult("done") }, direct, source).run()
        assertEquals("done", source.task.result)

        // A callable that throws fails the source instead of the running thread.
        val failing = TaskCompletionSource<Any?>()
        DispatchRunnable(0, Callable<Any> { throw IllegalStateException("no") }, direct, failing).run()
        assertTrue(failing.task.exception is IllegalStateException)
    }
}

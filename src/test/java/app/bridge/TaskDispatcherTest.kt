/*
 * Exercises TaskDispatcher with three kinds of first argument: a coroutine continuation, an
 * AppSetLookup and a reflected type. Every task is created already complete and listeners run on a
 * direct executor, so each check finishes synchronously on the test thread.
 */
package app.bridge

import appset.AppSetLookup
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.EnumSet
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {

    /**
     * Suspends until the task completes; the dispatcher then resumes the continuation with the
     * value or the exception, or cancels it.
     */
    private suspend fun <T> Task<T>.awaitThroughDispatcher(): Any? = suspendCancellableCoroutine { continuation ->
        @Suppress("UNCHECKED_CAST")
        (this as Task<Any?>).addOnCompleteListener(Executor { it.run() }, TaskDispatcher(continuation, 0))
    }

    @Test
    fun completedTaskResumesWithItsValueOrFailure() = runBlocking {
        assertEquals(42, Tasks.forResult(42).awaitThroughDispatcher())
        try {
            Tasks.forException<Int>(IllegalStateException("no")).awaitThroughDispatcher()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("no", e.message)
        }
        try {
            // A cancelled task surfaces as CancellationException, so landing in the empty catch is
            // the pass.
            Tasks.forCanceled<Int>().awaitThroughDispatcher()
            fail()
        } catch (e: CancellationException) {
        }
    }

    @Test
    fun appSetErrorsAreMappedByStatusCode() {
        val retry = AppSetLookup()
        val dispatcher = TaskDispatcher(AppSetLookup(retry), 0)
        fun failed(code: Int): Task<Any?> = Tasks.forException(ApiException(Status(code)))

        // Code 43000 yields a new failed task with the internal-error message instead of passing
        // the original through.
        val internal = dispatcher.then(failed(43000)) as Task<*>
        assertTrue(internal.exception!!.message!!.startsWith("Failed to get app set ID due to an internal error"))
        val timedOut = dispatcher.then(failed(15)) as Task<*>
        assertTrue(timedOut.exception!!.message!!.startsWith("The operation to get app set ID timed out"))
        // Codes 43001-43003 and 17 go to the delegate's lookup; any other code keeps the task.
        assertTrue((dispatcher.then(failed(17)) as Task<*>).exception!!.message!!.contains("No app set ID"))
        val other = failed(8)
        // assertSame shows that an unmapped code returns the very task it was given.
        assertSame(other, dispatcher.then(other))
    }

    enum class Color { RED }

    @Test
    fun enumSetNeedsAConcreteEnumArgument() {
        // The anonymous TypeToken subclass keeps EnumSet<Color> parameterized, so the element
        // class is known and an empty Color set can be built.
        val set = TaskDispatcher(object : TypeToken<EnumSet<Color>>() {}.type, 0).createEnumSet()
        assertEquals(EnumSet.noneOf(Color::class.java), set)
        try {
            // A raw EnumSet class carries no element type, so createEnumSet must throw
            // JsonIOException before fail() is reached.
            TaskDispatcher(EnumSet::class.java, 0).createEnumSet()
            fail()
        } catch (e: JsonIOException) {
        }
    }
}

// Stand-in for a shrinker-merged serial executor filed in the appcompat package (no public class).
package androidx.appcompat.app

import java.util.ArrayDeque
import java.util.concurrent.Executor

class O_2(private val executor: Executor) {
    private val tasks = ArrayDeque<Runnable>()

    /** Runs the next queued task. */
    fun b() {
        tasks.poll()?.let { executor.execute(it) }
    }
}

// Stand-in for IronSource's thread manager (IronSource is not served).
package com.ironsource.environment.thread

import java.util.concurrent.CountDownLatch

object IronSourceThreadManager {
    @JvmStatic
    fun b(task: Runnable, latch: CountDownLatch) {
        task.run()
        latch.countDown()
    }
}

/*
 * Wraps the JVM default thread factory and names each new thread by pool type: type 0 gives
 * "CASHandler-" names and any other type gives "gads-" names, both numbered from 1.
 */
package com.velvovik.internal.impl

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class CasThreadFactory(val poolType: Int) : ThreadFactory {

    val defaultFactory: ThreadFactory = Executors.defaultThreadFactory()
    /**
     * Type 0 starts at 0 and uses `incrementAndGet`, while other types start at 1 and use
     * `getAndIncrement`, so both produce 1 first.
     */
    val counter: AtomicInteger = when (poolType) {
        1 -> AtomicInteger(1)
        else -> AtomicInteger(0)
    }

    override fun newThread(runnable: Runnable): Thread {
        return when (poolType) {
            0 -> defaultFactory.newThread(runnable).also {
                it.name = "CASHandler-" + counter.incrementAndGet()
            }
            else -> defaultFactory.newThread(runnable).also {
                it.name = "gads-" + counter.getAndIncrement()
            }
        }
    }
}

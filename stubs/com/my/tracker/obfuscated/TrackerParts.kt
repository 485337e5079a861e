// Stand-ins for myTracker SDK internals (not served) as TaggedDispatcher reaches them: a
// configuration listener contract, its target, and the step that takes a finished task.
package com.my.tracker.obfuscated

import com.google.android.gms.tasks.Task

class m_2 {
    interface b_2 {
        fun a(configuration: List<*>?)
    }
}

class q0_2 {
    var configuration: List<*>? = null

    fun b(configuration: List<*>?) {
        this.configuration = configuration
    }
}

class o_2 {
    class c_2 {
        var task: Task<*>? = null
    }

    class b_2 {
        companion object {
            @JvmStatic
            fun b(target: c_2, task: Task<*>) {
                target.task = task
            }
        }
    }
}

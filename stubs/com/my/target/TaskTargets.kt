// Stand-ins for myTarget SDK internals (myTarget is not served): the static steps the tree's
// merged runnables call, each doing nothing.
package com.my.target

import android.content.Context
import android.util.Log
import android.widget.ProgressBar

class b5_2 {
    companion object {
        @JvmStatic fun a(target: b5_2, context: Context) {}
    }
}

class f2_2 {
    companion object {
        @JvmStatic fun b(target: f2_2, context: Context) {}
    }
}

class ja_2 {
    companion object {
        @JvmStatic fun a(target: ja_2, url: String) {}
        @JvmStatic fun b(target: ja_2, context: Context) {}
    }
}

class k1_2 {
    companion object {
        @JvmStatic fun b(target: k1_2, params: HashMap<String, String>) {}
    }
}

class m6_2 {
    companion object {
        @JvmStatic fun a(target: m6_2, progress: ProgressBar) {}
    }
}

/** A metric event of an ad: its timings, and the report it sends (here to the log). */
class r5(val name: String = "") {
    val timings = HashMap<Int, Long>()
    private val start = System.currentTimeMillis()

    fun addTiming(index: Int, ms: Long) {
        timings[index] = ms
    }

    /** Marks the event's end. */
    fun b() {
        timings[0] = System.currentTimeMillis() - start
    }

    fun b(context: Context) {
        Log.d("myTarget", "Metric $name $timings")
    }

    /** Makes an ad's events: a() its load event, b() its render event. */
    class a_2 {
        fun a(): r5 = r5("load")
        fun b(): r5 = r5("render")
    }

    companion object {
        @JvmStatic fun a(target: r5, context: Context) {}
    }
}

class l4_2 {
    class a_2 {
        companion object {
            @JvmStatic fun a(target: a_2, value: Int) {}
        }
    }
}

class r4_2 {
    companion object {
        @JvmStatic fun a(target: r4_2, value: Int) {}
    }
}

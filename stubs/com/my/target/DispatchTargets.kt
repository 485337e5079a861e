// Stand-ins for myTarget SDK internals (myTarget is not served): the static steps DispatchRunnable
// forwards its arguments to, each doing nothing, and the types they take. l_2.b_2 is the view
// event listener TaggedDispatcher implements.
package com.my.target

import android.content.Context
import app.events.EventBatch
import app.events.EventPayload

class y6

class ca_2 {
    companion object {
        @JvmStatic fun b(target: ca_2, url: String, context: Context) {}
    }
}

class n7 {
    companion object {
        @JvmStatic fun a(target: n7, value: y6, context: Context) {}
    }
}

class o1_2 {
    companion object {
        @JvmStatic fun b(target: o1_2, value: com.my.target.common.d_2, context: Context) {}
    }
}

class p6_2 {
    companion object {
        @JvmStatic fun a(url: String, payload: EventPayload, context: Context) {}
        @JvmStatic fun a(url: String, batch: EventBatch, context: Context) {}
    }
}

class r2_2 {
    companion object {
        @JvmStatic fun e(target: r2_2, section: r5, context: Context) {}
    }
}

class z2_2 {
    companion object {
        @JvmStatic fun e(target: z2_2, section: r5, context: Context) {}
    }
}

// Stand-ins for myTarget SDK internals (myTarget is not served): the static steps the tree's
// merged runnables call, each doing nothing.
package com.my.target

import android.content.Context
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

class r5 {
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

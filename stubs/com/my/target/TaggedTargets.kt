// Stand-ins for myTarget SDK internals (myTarget is not served) as TaggedDispatcher reaches them:
// the listener contracts it implements (each a nested interface, as the SDK nests them), the
// targets its callbacks forward to (each recording that it was called), and the static steps.
package com.my.target

class u0_2 {
    interface a_2 {
        fun a()
    }
}

class u7_2 {
    interface a_2 {
        fun a(isForeground: Boolean)
    }
}

class z0_2 {
    interface a_2 {
        fun c()
    }
}

class o2_2 {
    interface b_2 {
        fun a()
    }
}

class za {
    interface a_2 {
        fun a()
    }
}

class cb {
    interface d_2 {
        fun a()
    }
}

class y5_2 {
    var closed = false

    class b_2 {
        interface a_2 {
            fun a()
        }
    }

    companion object {
        @JvmStatic
        fun g(target: y5_2) {
            target.closed = true
        }
    }
}

class ca {
    class b_2 {
        companion object {
            /** The shared target the no-argument TaggedDispatcher uses. */
            @JvmField
            val d = Any()
        }
    }
}

class v0_2 {
    var calls = 0

    fun a() {
        calls++
    }
}

class w2 {
    var calls = 0

    companion object {
        @JvmStatic
        fun a(target: w2) {
            target.calls++
        }
    }
}

class x6_2 {
    var foreground: Boolean? = null

    companion object {
        @JvmStatic
        fun b(target: x6_2, isForeground: Boolean) {
            target.foreground = isForeground
        }
    }
}

class xa {
    var foreground: Boolean? = null

    fun a(isForeground: Boolean) {
        foreground = isForeground
    }
}

class w5_2 {
    class e_2 {
        var calls = 0

        fun a() {
            calls++
        }
    }

    class d_2 {
        val values = ArrayList<String>()

        companion object {
            @JvmStatic
            fun a(target: d_2, value: String) {
                target.values.add(value)
            }
        }
    }
}

/**
 * The function a transport store's dropped-events query is folded with: each row's dropped count
 * (column 2) is added up per log source (column 0) in [map], which the metrics then carry.
 */
class C_2(val kind: Int, val store: Any?, val map: HashMap<Any?, Any?>, val collector: Any?) : p2.g_2<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        val cursor = value as android.database.Cursor
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            map[source] = ((map[source] as Long?) ?: 0L) + cursor.getLong(2)
        }
        return l2.a_2(map)
    }
}

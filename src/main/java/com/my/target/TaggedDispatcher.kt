/*
 * Implements many single-method callback interfaces in one class, so one instance can stand in
 * wherever any of them is expected, with target cast to whatever type the running body needs.
 * Methods such as a(), execute(), invoke(), a(source, event) and a(isForeground) branch on kind,
 * while the rest ignore kind and always use target the same way. The database kinds of execute()
 * each run inside one SQLite transaction. Kind 15 builds a second instance with kind 18 so that
 * apply() can report rows just before they are deleted. If target's type does not match the cast a
 * branch makes, that call throws ClassCastException.
 */
package com.my.target

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.Display
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.internal.ads.UF
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.my.target.common.MyTargetActivity
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor

/**
 * Shared callback implementation; [kind] selects which callback body runs on [target].
 */
class TaggedDispatcher(
    val target: Any,
    val kind: Int,
) :
    u0_2.a_2,
    u7_2.a_2,
    z0_2.a_2,
    o2_2.b_2,
    za.a_2,
    cb.d_2,
    y5_2.b_2.a_2,
    OnCompleteListener<Any?>,
    com.my.tracker.obfuscated.m_2.b_2,
    l_2.b_2,
    P4.f_2<Any?>,
    q2.b_2<Any?>,
    p2.g_2<Any?, Any?>,
    p3.i_2<Any?>,
    G4.k_2<Any?>,
    T8.d_2 {

    /**
     * Uses ca.b_2.d as target with kind 10, which has no branch of its own, so every
     * kind-switching method falls to its default branch.
     */
    constructor() : this(ca.b_2.d, 10)

    /**
     * Keeps loadData as target with kind 27, which invoke() handles in its default branch by
     * copying loadData.a into the listener's v field.
     */
    constructor(
        eventTime: u2.a_2,
        loadInfo: X2.k_2,
        loadData: X2.p_2,
        error: IOException,
        canceled: Boolean,
    ) : this(loadData, 27)

    /**
     * Behaves exactly like the primary constructor with the same target and kind.
     */
    constructor(eventTime: u2.a_2, target: Any, kind: Int) : this(target, kind)

    /**
     * Kinds 0 and 1 call into target, and kind 5 finishes the activity. Every other kind,
     * including the 10 set by the no-argument constructor, calls y5_2.g.
     */
    override fun a() {
        when (kind) {
            0 -> (target as v0_2).a()
            1 -> w2.a(target as w2)
            5 -> (target as MyTargetActivity).finish()
            else -> y5_2.g(target as y5_2)
        }
    }

    /**
     * Walks every remaining cursor row, reading column 0 as an int and column 1 as a string, which
     * matches the COUNT(*) and transport_name columns selected by execute() kind 15. Each pair
     * goes to store.i with MESSAGE_TOO_OLD. An empty cursor makes no calls, and the result is
     * always null.
     */
    override fun apply(value: Any?): Any? {
        val cursor = value as Cursor
        val store = target as p2.i_2
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.i(count, l2.c_2.MESSAGE_TOO_OLD, transportName)
        }
        return null
    }

    /**
     * Builds an m5.c_2 from dependencies looked up in container, with target cast to P4.u_2 as the
     * key for the Executor lookup through container.j.
     */
    override fun b(container: X8.j_2): Any? {
        return m5.c_2(
            container.b(Context::class.java) as Context,
            (container.b(M4.f_2::class.java) as M4.f_2).d(),
            container.B(m5.d_2::class.java),
            container.d(u5.c_2::class.java),
            container.j(target as P4.u_2) as Executor,
        )
    }

    override fun c() {
        (target as w5_2.e_2).a()
    }

    /**
     * Derives a frame period in nanoseconds from the refresh rate, plus a second value at 80
     * percent of it. At 60 Hz, h = 1e9 / 60 truncated to 16666666, and i = 16666666 * 80 / 100 =
     * 13333332.
     */
    fun d(display: Display?) {
        val releaseHelper = target as com.google.android.gms.internal.ads.h
        if (display != null) {
            releaseHelper.h = (1E09 / display.refreshRate).toLong()
            // Multiplying before dividing keeps precision in integer math; dividing first would
            // give 16666666 / 100 * 80 = 13333280.
            releaseHelper.i = releaseHelper.h * 80L / 100L
        } else {
            p3.a_2.F("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed value instead of a measured
            // period.
            releaseHelper.h = -9223372036854775807L
            releaseHelper.i = -9223372036854775807L
        }
    }

    /**
     * In kinds 14, 15 and 16, setTransactionSuccessful is reached only if every earlier step
     * returned. endTransaction in finally then commits, or rolls back after an exception.
     */
    override fun execute(): Any? {
        return when (kind) {
            14 -> {
                val store = target as p2.i_2
                val collector = H6.c_2(14)
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                try {
                    // The dropped-events cursor and a C_2 sharing store, map and collector go to
                    // p2.i_2.n. That result, cast to l2.a_2, is returned once the transaction is
                    // marked successful.
                    val metrics = p2.i_2.n(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>(),
                        ),
                        C_2(6, store, map, collector),
                    ) as l2.a_2
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            15 -> {
                val store = target as p2.i_2
                // Rows with timestamp_ms below cutoff count as too old. If store.c.a() returns
                // 10000 and store.e.d is 3000, rows before 7000 qualify.
                val cutoff = store.c.a() - store.e.d
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counts the old rows per transport first and reports them through a kind 18
                    // instance, whose apply() passes each count to store.i, before the rows are
                    // deleted.
                    p2.i_2.n(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args,
                        ),
                        TaggedDispatcher(store, 18),
                    )
                    // Reuses args so the delete removes exactly the rows just counted, within the
                    // same transaction. The number of deleted rows is returned.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }

            16 -> {
                val store = (target as o2.g_2).i as p2.i_2
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // Writes the current store.c.a() value straight into the statement text, after
                    // the dropped-event counts are cleared in the same transaction.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.c.a())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                // Default kind: calls uploader.c.a with 1 and false for each i2.i_2 that store.d
                // returns for an f9.f8_2(17) argument. An empty result makes no calls.
                val uploader = target as o2.i_2
                @Suppress("UNCHECKED_CAST")
                for (transportContext in (uploader.b as p2.i_2).d(f9.f8_2(17)) as Iterable<i2.i_2>) {
                    uploader.c.a(transportContext, 1, false)
                }
                null
            }
        }
    }

    /**
     * Returns field z of target regardless of kind.
     */
    override fun get(): Any? {
        return (target as t2.G_2).z
    }

    /**
     * Kinds 20 to 23 pass target, or a value read from it, to a listener callback. Kinds 25, 26
     * and every other kind write into the listener's fields instead.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            20 -> (listener as t2.v0_2).onMediaMetadataChanged(target as t2.c0)
            21 -> (listener as t2.v0_2).onCues(target as c3.c_2)
            22 -> (listener as t2.v0_2).onMediaMetadataChanged((target as t2.y_2).b.J)
            23 -> (listener as t2.v0_2).onMetadata(target as Metadata)
            25 -> (listener as u2.h).n = target as t2.q0_2
            26 -> {
                val collector = listener as u2.h
                val size = target as UF
                // Adds to running totals rather than replacing them, so repeated calls accumulate:
                // two calls with h_3 of 3 and 4 raise x by 7.
                collector.x += size.h_3
                collector.y += size.f
            }
            else -> {
                val collector = listener as u2.h
                collector.v = (target as X2.p_2).a
            }
        }
    }

    /**
     * Delegates to m so both callback paths record and forward the exception the same way.
     */
    override fun l(e: Exception) {
        m(e)
    }

    /**
     * Appends the exception to owner.c before forwarding it to owner.b.m, so the list already
     * holds it while that call runs.
     */
    override fun m(e: Exception) {
        val owner = target as u8.a_2
        @Suppress("UNCHECKED_CAST")
        (owner.c as ArrayList<Any?>).add(e)
        owner.b.m(e)
    }

    /**
     * Hands target and the finished task to a static method; kind is not consulted.
     */
    override fun onComplete(task: Task<Any?>) {
        com.my.tracker.obfuscated.o_2.b_2.b(target as com.my.tracker.obfuscated.o_2.c_2, task)
    }

    /**
     * Casts source to u6_2 before choosing a handler, so a source of another type fails here for
     * every kind.
     */
    override fun a(source: q_2, event: m_2) {
        val view = source as u6_2
        when (kind) {
            11 -> (target as h6.e_2).a(view, event)
            else -> (target as h6.i_2).a(view, event)
        }
    }

    override fun a(configuration: List<*>?) {
        (target as com.my.tracker.obfuscated.q0_2).b(configuration)
    }

    /**
     * Kind 3 goes through a static method of x6_2; every other kind calls a on target as xa.
     */
    override fun a(isForeground: Boolean) {
        when (kind) {
            3 -> x6_2.b(target as x6_2, isForeground)
            else -> (target as xa).a(isForeground)
        }
    }
}

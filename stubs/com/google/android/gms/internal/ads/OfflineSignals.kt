// Stand-ins for Google Mobile Ads internals (the ads SDK is not served) that ChainedBitSetStream
// reaches: the ExoPlayer copy's extractor input (D_2), output (E_2), seek map (U_2), track output
// (a0_2), default input (y_2) and argument check (I), the offline-signal step (su, Uo), its proto
// (O5_2) and its row writer (F_2).
package com.google.android.gms.internal.ads

import android.database.sqlite.SQLiteDatabase
import app.stream.ChainedBitSetStream
import java.nio.ByteBuffer

interface D_2 {
    fun n(outStream: ByteArray?, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun g(outStream: ByteArray?, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun zzd(): Long
    fun zze(): Long
    fun zzf(): Long
    fun zzj()
    fun b(length: Int)
    fun c(length: Int)
    fun q(position: Int, length: Int, bufferOut: ByteArray?)
    fun t(position: Int, length: Int, bufferOut: ByteArray?)
    fun u(readPosition: Int, length: Int, bufferOut: ByteArray?): Int
}

interface E_2 {
    fun s(id: Int, type: Int): a0_2
    fun f()
    fun A(seekMap: U_2)
}

interface U_2

interface a0_2

/** The seek map an offset extractor output hands on in place of the one it was given. */
class z0_2(@JvmField val owner: ChainedBitSetStream, @JvmField val seekMap: U_2, @JvmField val wrapped: U_2) : U_2

abstract class y_2(@JvmField var e: Long) : D_2 {
    abstract fun e(length: Int, allowEndOfInput: Boolean): Boolean
    abstract fun f(length: Int)
}

object I {
    @JvmStatic
    fun M(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}

interface su {
    fun zza_2(db: Any?): Any?
}

/** Offline-signal settings: b is the ads settings holder. */
class Uo(@JvmField val b: Any?)

/** The statistics proto: b is the request time; d() serializes it. */
class O5_2 {
    @JvmField
    var b = 0L

    /**
     * This writes eight big-endian bytes of b, not the tagged protobuf encoding the ads SDK
     * produces.
     */
    fun d(): ByteArray = ByteBuffer.allocate(8).putLong(b).array()

    class Builder {
        @JvmField
        val c: Any? = O5_2()

        fun d() {}

        fun b(): Any? = c
    }

    companion object {
        @JvmStatic
        fun P() = Builder()

        @JvmStatic
        fun M(signal: O5_2, value: Long) {
            signal.b = value
        }
    }
}

object F_2 {
    /** The signal row is not kept: no signals are sent from here. */
    @JvmStatic
    fun R(database: SQLiteDatabase, time: Long, row: ByteArray) {}
}

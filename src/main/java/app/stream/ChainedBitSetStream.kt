/*
 * Wraps one delegate object and, depending on kind, either forwards reader and extractor calls to
 * it or acts as one 64-bit word of a growable bit set. In the bit-set role, higher words live in a
 * chain of further instances. In the forwarding roles bits is a base offset: position, length and
 * time getters return the delegate's value minus bits, and seek maps passed on are wrapped
 * together with this instance. In the bit-set role every index of 64 or more goes to the delegate
 * with 64 subtracted, and insert and remove carry a boundary bit from word to word. The remaining
 * roles compare bits with a time, pass it to a database write, or store it in an AtomicLong.
 */
package app.stream

import E2.e_2

import H4.A_2
import H4.O_2

import android.database.sqlite.SQLiteDatabase

import c3.g_2

import com.google.android.gms.ads.internal.util.zzg
import com.google.android.gms.internal.ads.D_2
import com.google.android.gms.internal.ads.E_2
import com.google.android.gms.internal.ads.F_2
import com.google.android.gms.internal.ads.I
import com.google.android.gms.internal.ads.O5_2
import com.google.android.gms.internal.ads.U_2
import com.google.android.gms.internal.ads.Uo
import com.google.android.gms.internal.ads.a0_2
import com.google.android.gms.internal.ads.su
import com.google.android.gms.internal.ads.y_2
import com.google.android.gms.internal.ads.z0_2
import com.google.android.gms.tasks.OnFailureListener

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

import qa.j_2

import z2.l_2
import z2.m_2
import z2.r_2
import z2.u_2

/**
 * Multi-role helper: [kind] selects the behaviour, while [bits] and [delegate]
 * hold the state shared by all roles.
 */
class ChainedBitSetStream(@JvmField val kind: Int) : l_2, m_2, OnFailureListener,
    g_2, D_2, E_2, su {
    /**
     * Holds the role's number. It is a base offset subtracted from the delegate's values, a time
     * threshold, or the lowest 64 bits of the bit set, where bit i stands for index i.
     */
    @JvmField
    var bits = 0L
    /**
     * Each forwarding method casts this to the interface it needs, so a wrong type throws
     * ClassCastException only when that method is called. In the bit-set role it is the next word,
     * or null while no higher word exists.
     */
    @JvmField
    var delegate: Any? = null

    init {
        // Sets role defaults: kind 8 starts with an empty list as delegate, kind 10 with all 64
        // bits set (-1), and every other kind with zero bits.
        when (kind) {
            8 -> delegate = ArrayList<Any?>()
            10 -> {
                delegate = null
                bits = -1L
            }
            else -> bits = 0L
        }
    }

    /**
     * Both fields are assigned after the primary constructor runs, so these values replace the
     * defaults set in init.
     */
    constructor(
        initialBits: Long,
        initialDelegate: Any?,
        kind: Int
    ) : this(kind) {
        bits = initialBits
        delegate = initialDelegate
    }

    constructor(
        input: y_2,
        offset: Long
    ) : this(6) {
        // Passes whether input.e is at least offset to I.M before storing it. The offset is then
        // subtracted from every position and length read through this object.
        I.M(input.e >= offset)
        bits = offset
        delegate = input
    }

    /**
     * Same as the other two-value constructor with the parameters in the opposite order; it also
     * overwrites the init defaults.
     */
    constructor(
        initialDelegate: Any?,
        initialBits: Long,
        kind: Int
    ) : this(kind) {
        bits = initialBits
        delegate = initialDelegate
    }

    constructor(source: j_2) : this(11) {
        bits = 262144L
        delegate = source
    }

    constructor(
        input: z2.g_2,
        offset: Long
    ) : this(0) {
        // Same pattern as the y_2 constructor for a z2.g_2 input, with kind 0 and the check passed
        // to p3.a_2.e.
        p3.a_2.e(input.e >= offset)
        bits = offset
        delegate = input
    }

    override fun n(
        outStream: ByteArray?,
        offset: Int,
        length: Int,
        allowEndOfInput: Boolean
    ): Boolean {
        return (delegate as D_2).n(outStream, offset, length, allowEndOfInput)
    }

    override fun r() {
        (delegate as m_2).r()
    }

    override fun zze(): Long {
        // Reports relative to the stored offset: a delegate value of 1000 with bits 200 gives 800.
        return (delegate as D_2).zze() - bits
    }

    override fun zzf(): Long {
        return (delegate as D_2).zzf() - bits
    }

    override fun zzj() {
        (delegate as D_2).zzj()
    }

    /**
     * Forwards to the y_2 delegate with its boolean flag fixed to false.
     */
    override fun b(length: Int) {
        (delegate as y_2).e(length, false)
    }

    override fun c(length: Int) {
        (delegate as y_2).f(length)
    }

    override fun getLength(): Long {
        // Length, position and l() are all shifted by the same offset, so they stay consistent
        // with each other.
        return (delegate as l_2).getLength() - bits
    }

    override fun getPosition(): Long {
        return (delegate as l_2).getPosition() - bits
    }

    override fun o(length: Int) {
        (delegate as l_2).o(length)
    }

    override fun readFully(
        output: ByteArray?,
        offset: Int,
        length: Int
    ) {
        (delegate as l_2).readFully(output, offset, length)
    }

    /**
     * Maps this interface's (position, length, buffer) order onto the delegate's (buffer,
     * position, length, false).
     */
    override fun q(
        position: Int,
        length: Int,
        bufferOut: ByteArray?
    ) {
        (delegate as y_2).n(bufferOut, position, length, false)
    }

    override fun t(
        position: Int,
        length: Int,
        bufferOut: ByteArray?
    ) {
        (delegate as y_2).g(bufferOut, position, length, false)
    }

    override fun u(
        readPosition: Int,
        length: Int,
        bufferOut: ByteArray?
    ): Int {
        return (delegate as D_2).u(readPosition, length, bufferOut)
    }

    override fun l(): Long {
        return (delegate as l_2).l() - bits
    }

    override fun s(id: Int, type: Int): a0_2 {
        return (delegate as E_2).s(id, type)
    }

    override fun f() {
        (delegate as E_2).f()
    }

    /**
     * The delegate receives an e_2 built from this instance and the seek map, not the seek map
     * itself.
     */
    override fun B(seekMap: r_2) {
        (delegate as m_2).B(e_2(this, seekMap))
    }

    override fun k(offsetUs: Long): List<*> {
        // Exactly one event exists (p returns 1), at time bits. From that time on, the delegate
        // list is returned; before it, O_2.f is returned.
        val cues: A_2<*> = if (offsetUs >= bits) delegate as A_2<*> else O_2.f
        return cues
    }

    override fun p(): Int = 1

    override fun a(offsetUs: Long): Int {
        // Gives the index of the next event after offsetUs. It is 0 while bits is still later,
        // otherwise -1; with bits 500, a query of 400 gives 0 and a query of 500 gives -1.
        return if (bits > offsetUs) 0 else -1
    }

    override fun d(
        readPosition: Int,
        length: Int,
        bufferOut: ByteArray?
    ) {
        (delegate as l_2).d(readPosition, length, bufferOut)
    }

    override fun e(
        output: ByteArray?,
        offset: Int,
        length: Int,
        allowEndOfInput: Boolean
    ): Boolean {
        return (delegate as l_2).e(output, offset, length, allowEndOfInput)
    }

    override fun g(
        outStream: ByteArray?,
        offset: Int,
        length: Int,
        allowEndOfInput: Boolean
    ): Boolean {
        return (delegate as D_2).g(outStream, offset, length, allowEndOfInput)
    }

    override fun zzd(): Long {
        return (delegate as D_2).zzd() - bits
    }

    override fun toString(): String {
        return when (kind) {
            // Prints higher words first: the delegate's text, then xx, then this word in binary
            // without leading zeros. A word holding 5 with no delegate prints 101.
            4 -> delegate?.let { "${delegate}xx${java.lang.Long.toBinaryString(bits)}"  }
                ?: java.lang.Long.toBinaryString(bits)
            else -> super.toString()
        }
    }

    override fun z(id: Int, type: Int): u_2 {
        return (delegate as m_2).z(id, type)
    }

    /**
     * Wraps the seek map in a z0_2 that carries this instance and the seek map twice before
     * handing it on.
     */
    override fun A(seekMap: U_2) {
        (delegate as E_2).A(z0_2(this, seekMap, seekMap))
    }

    override fun zza_2(db: Any?): Any? {
        val database = db as SQLiteDatabase?

        if (!((delegate as Uo?)!!.b as zzg).zzS()) {
            val signalStorage = O5_2.P()
            signalStorage.d()
            val signal = signalStorage.c as O5_2
            O5_2.M(signal, bits)
            // Builds an O5_2 through P(), d() and M with bits, then takes d() of the built value
            // as row.
            val row = (signalStorage.b() as O5_2).d()

            // Raises the total_requests counter by one before F_2.R writes with the same database,
            // bits and row. A null database throws here, and the method returns null on both
            // paths.
            database!!.execSQL("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = 'total_requests'")
            F_2.R(database, bits, row)
        }
        return null
    }

    override fun x(length: Int) {
        (delegate as l_2).x(length)
    }

    override fun w() {
        (delegate as l_2).w()
    }

    override fun read(
        buffer: ByteArray?,
        offset: Int,
        length: Int
    ): Int {
        return (delegate as l_2).read(buffer, offset, length)
    }

    override fun j(
        output: ByteArray?,
        offset: Int,
        length: Int,
        allowEndOfInput: Boolean
    ): Boolean {
        return (delegate as l_2).j(output, offset, length, allowEndOfInput)
    }

    // Bit set of 64 bits per instance; higher indices continue in the chained delegate.
    fun clearAllBits() {
        // Clears this word and every word further along the chain, but keeps the chain allocated.
        bits = 0L
        delegate?.let { (it as ChainedBitSetStream).clearAllBits() }
    }

    /**
     * Counts set bits at indices below length across the chain. With bits 0b1011 and length 2, the
     * mask 0b11 gives a count of 2. With length 70, all of this word's bits are added to the
     * delegate's count below 6.
     */
    fun countSetBitsBefore(length: Int): Int {
        return delegate.let {
            when (it) {
                null -> {
                    if (length >= Long.SIZE_BITS) {java.lang.Long.bitCount(bits)}
                    else {java.lang.Long.bitCount((1L shl length) - 1L and bits)}
                }
                else -> {
                    // Without a delegate, a length of 64 or more counts only this word.
                    if (length >= Long.SIZE_BITS) {
                        ((delegate as ChainedBitSetStream).countSetBitsBefore(length - Long.SIZE_BITS) +
                        java.lang.Long.bitCount(bits))}
                    else {java.lang.Long.bitCount((1L shl length) - 1L and bits)}
                }
            }
        }
    }

    fun clearBitAt(bitIndex: Int) {
        // Indices past this word only reach an existing delegate; unlike setBit, no new word is
        // created.
        if (bitIndex < Long.SIZE_BITS) {bits = bits and (1L shl bitIndex).inv()}
        else {delegate.let { o -> (o as ChainedBitSetStream?)?.clearBitAt(bitIndex - Long.SIZE_BITS) ?: Unit}}
    }

    fun getBit(bitIndex: Int): Boolean {
        return if (bitIndex >= Long.SIZE_BITS){
            // Reading past the end appends a zero word rather than answering false, so reads also
            // grow the chain.
            ensureDelegate()
            (delegate as ChainedBitSetStream).getBit(bitIndex - Long.SIZE_BITS)
        } else bits and (1L shl bitIndex) != 0L
    }

    fun insertBit(bitIndex: Int, bitValue: Boolean) {
        if (bitIndex >= Long.SIZE_BITS) {
            ensureDelegate()
            (delegate as ChainedBitSetStream).insertBit(bitIndex - Long.SIZE_BITS, bitValue)
        } else {
            val oldBits = bits
            // Bit 63 is the sign bit, so a negative value means the top bit is about to be shifted
            // out and must move into the next word.
            val overflow = oldBits < 0
            val mask = (1L shl bitIndex) - 1L
            // Shifts every bit at or above bitIndex up by one and keeps the lower bits. For
            // example, 0b1011 with bitIndex 1 becomes 0b10101 before the new bit is written at
            // index 1.
            bits = (oldBits and mask) or ((oldBits and mask.inv()) shl 1)

            if (bitValue) setBit(bitIndex) else clearBitAt(bitIndex)
            // An existing next word is always shifted too and receives the carried bit, or a zero,
            // at index 0. A new word is created only when a set bit overflows.
            if (overflow || delegate != null) {
                ensureDelegate()
                (delegate as ChainedBitSetStream).insertBit(0, overflow)
            }
        }
    }

    fun removeBit(bitIndex: Int): Boolean {
        if (bitIndex >= Long.SIZE_BITS) {
            ensureDelegate()
            return (delegate as ChainedBitSetStream).removeBit(bitIndex - Long.SIZE_BITS)
        } else {
            val mask = 1L shl bitIndex
            val valBitIsSet = bits and mask != 0L
            bits = bits and mask.inv()
            val lowerMask = mask - 1L
            // Moves all bits above bitIndex down by one. The bit rotated into position 63 is
            // always zero, because bit bitIndex was just cleared and the lower bits are masked
            // off.
            bits = (bits and lowerMask) or (bits and lowerMask.inv()).rotateRight(1)
            // A next word's bit 0 is copied into bit 63 and then removed from that word, so the
            // shift continues down the chain. The return value is only the bit removed at
            // bitIndex.
            delegate?.let { delegate ->
                (delegate as ChainedBitSetStream).also {
                    if (it.getBit(0))
                        setBit(Long.SIZE_BITS - 1)
                }.removeBit(0)
            }
            return valBitIsSet
        }
    }

    fun setBit(bitIndex: Int) {
        if (bitIndex >= Long.SIZE_BITS) {
            ensureDelegate()
            (delegate as ChainedBitSetStream).setBit(bitIndex - Long.SIZE_BITS)
        } else bits = bits or (1L shl bitIndex)
    }

    override fun h(param: Int): Long {
        // Passes whether param is 0 to p3.a_2.e and returns bits unchanged.
        p3.a_2.e(param == 0)
        return bits
    }

    fun ensureDelegate() {
        // New higher words are kind 4 instances, so they start at zero and print in the chained
        // binary form.
        if (delegate == null) delegate = ChainedBitSetStream(4)
    }

    /**
     * Copies bits into the AtomicLong held in the d field of the f0.a_2 delegate. A null delegate
     * or a null field throws NullPointerException.
     */
    override fun onFailure(exception: Exception) {
        ((delegate as f0.a_2?)!!.d as AtomicLong?)!!
            .set(bits)
    }
}

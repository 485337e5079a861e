/*
 * Walks a view group's children, an object array, a primitive array or a list through one mutable
 * iterator, branching on kind at every call. index is the next position to read. next advances it.
 * remove works only for view groups, where it steps back to delete the child last returned.
 */
package app.ui

import android.view.ViewGroup

// kind selects the source: 0 view group children, 1 object array,
// 2-5 storage of unsigned byte/int/long/short arrays, anything else a list
open class ArrayIterator : MutableIterator<Any?> {
    @JvmField
    val source: Any
    /**
     * Position of the next element; remove decrements it, so the next call reads the child that
     * shifted into the freed slot.
     */
    @JvmField
    var index = 0
    @JvmField
    val kind: Int

    /**
     * kind must match the runtime type of source, or hasNext and next fail with
     * ClassCastException.
     */
    constructor(source: Any, kind: Int) {
        this.kind = kind
        this.source = source
    }

    constructor(source: Array<out Any?>) {
        kind = 1
        this.source = source
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            1 -> index < (source as Array<*>).size
            0 -> index < (source as ViewGroup).childCount
            2 -> index < (source as ByteArray).size
            3 -> index < (source as IntArray).size
            4 -> index < (source as LongArray).size
            5 -> index < (source as ShortArray).size
            else -> index < (source as List<*>).size
        }
    }

    override fun next(): Any? {
        when (kind) {
            // index++ yields the old value before the read fails, so the catch decrements to keep
            // index at the end.
            1 -> try {
                return (source as Array<*>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                index--
                throw NoSuchElementException(e.message)
            }
            // getChildAt gives null past the last child, which becomes IndexOutOfBoundsException.
            0 -> return (source as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
            // Signed storage is reinterpreted as unsigned, for example byte -1 is returned as
            // UByte 255.
            2 -> if (index < (source as ByteArray).size) return (source as ByteArray)[index++].toUByte() else throw NoSuchElementException(
                index.toString()
            )
            3 -> if (index < (source as IntArray).size) return (source as IntArray)[index++].toUInt() else throw NoSuchElementException(
                index.toString()
            )
            4 -> if (index < (source as LongArray).size) return (source as LongArray)[index++].toULong() else throw NoSuchElementException(
                index.toString()
            )
            5 -> if (index < (source as ShortArray).size) return (source as ShortArray)[index++].toUShort() else throw NoSuchElementException(
                index.toString()
            )
            else -> if (!hasNext()) throw NoSuchElementException() else return (source as List<*>)[index++]
        }
    }

    override fun remove() {
        when (kind) {
            // After next returned child 2, index goes from 3 to 2 and child 2 is removed.
            0 -> (source as ViewGroup).removeViewAt(--index)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}

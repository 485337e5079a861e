/*
 * Keeps a duplicate-free list of non-null items that can change during iteration: while lockCount
 * is above zero, remove and clear only null out slots and set hasPendingNulls, so the positions an
 * iterator relies on stay put.
 */
package app.evsanix.preload

import kotlin.jvm.internal.Lambda

class WeakItemList : Iterable<Any?> {
    var lockCount = 0
    var hasPendingNulls = false
    val items = ArrayList<Any?>()

    fun add(item: Any?) {
        if (item != null && !items.contains(item)) {
            items.add(item)
        }
    }

    fun remove(item: Lambda<*>?) {
        if (item != null) {
            val index = items.indexOf(item)
            if (index != -1) {
                if (lockCount == 0) {
                    items.removeAt(index)
                } else {
                    hasPendingNulls = true
                    items[index] = null
                }
            }
        }
    }

    fun clear() {
        if (lockCount == 0) {
            items.clear()
        } else {
            val size: Int = items.size
            // Only a non-empty list leaves nulls behind to compact.
            hasPendingNulls = hasPendingNulls or (size != 0)
            for (i in 0 until size) {
                items[i] = null
            }
        }
    }

    override fun iterator(): Iterator<Any?> {
        return WeakItemIterator(this)
    }
}

// Stand-in for the observer-list iterator WeakItemList hands out: it holds the list's lock while
// it runs, skips slots nulled meanwhile, sees only the items present when it started, and on
// reaching the end releases the lock and drops the nulled slots once no iterator holds it.
package app.evsanix.preload

class WeakItemIterator(private val list: WeakItemList) : Iterator<Any?> {
    private val end = list.items.size
    private var index = 0
    private var done = false

    init {
        list.lockCount++
    }

    override fun hasNext(): Boolean {
        while (index < end && list.items[index] == null) index++
        if (index < end) return true
        finish()
        return false
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list.items[index++]
    }

    private fun finish() {
        if (done) return
        done = true
        list.lockCount--
        if (list.lockCount == 0 && list.hasPendingNulls) {
            list.items.removeAll { it == null }
            list.hasPendingNulls = false
        }
    }
}

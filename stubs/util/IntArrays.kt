// Stand-in for Guava's Ints.indexOf over a range (private in the served Guava): the first position
// from start (inclusive) to end (exclusive) that holds value, as an array index, or -1.
package util

object IntArrays {
    @JvmStatic
    fun indexOf(value: Int, start: Int, end: Int, array: IntArray): Int {
        for (i in start until end) {
            if (array[i] == value) return i
        }
        return -1
    }
}

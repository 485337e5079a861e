/*
 * Checks IntArrayView as a List<Int> over the slice from its first index up to, but not including,
 * its second index of an int array. Equality and hashCode must match an ordinary list with the
 * same values, and searches must see only the slice. Writes and subLists must reach the backing
 * array at the shifted index.
 */
package app.util.primitives

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class IntArrayViewTest {

    @Test
    fun viewReadsAndWritesItsRangeOfTheArray() {
        val array = intArrayOf(9, 1, 2, 3, 2, 9)
        // Array indices 1 until 5 hold 1, 2, 3, 2, so view index 0 is array index 1.
        val view = IntArrayView(1, 5, array)
        assertEquals(listOf(1, 2, 3, 2), view)
        assertEquals(listOf(1, 2, 3, 2).hashCode(), view.hashCode())
        assertEquals(1, view.indexOf(2))
        assertEquals(3, view.lastIndexOf(2))
        // The 9s lie outside the range.
        assertFalse(view.contains(9))
        assertEquals(-1, view.indexOf(9))
        assertEquals(-1, view.lastIndexOf(9))
        // The view's size is 4, so index 4 is refused even though array index 5 exists.
        assertThrows(IndexOutOfBoundsException::class.java) { view[4] }

        assertEquals(1, view.set(0, 7))
        assertEquals(7, array[1])
    }

    @Test
    fun subListSharesTheArrayAndComparesAcrossOffsets() {
        val array = intArrayOf(0, 4, 5, 6)
        // The view covers array indices 1 to 3, and subList(1, 3) takes view indices 1 and 2,
        // which are array indices 2 and 3 holding 5 and 6.
        val sub = IntArrayView(1, 4, array).subList(1, 3)
        assertEquals(IntArrayView(0, 2, intArrayOf(5, 6)), sub)
        assertEquals("[5, 6]", sub.toString())
        // sub[1] maps to array index 3.
        sub[1] = 8
        assertEquals(8, array[3])
        assertTrue(IntArrayView(1, 4, array).subList(2, 2).isEmpty())
        // The view has size 3, so an end index of 4 is out of range.
        assertThrows(IndexOutOfBoundsException::class.java) { IntArrayView(1, 4, array).subList(2, 4) }
    }
}

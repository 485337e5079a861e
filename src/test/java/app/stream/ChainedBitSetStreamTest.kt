/*
 * Covers two uses of ChainedBitSetStream. The first is a bit set kept in chained 64-bit words,
 * whose insert and remove shift every higher bit across word boundaries. The second wraps a mocked
 * D_2, forwarding reads and reporting positions less a fixed offset.
 */
package app.stream

import com.google.android.gms.internal.ads.D_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`

class ChainedBitSetStreamTest {

    @Test
    fun bucketBitsShiftAcrossChainedWords() {
        val bits = ChainedBitSetStream(4)
        bits.setBit(0)
        bits.setBit(63)
        bits.setBit(70)
        // Only bits 0 and 63 lie below 70, giving 2; below 128 all three bits count.
        assertEquals(2, bits.countSetBitsBefore(70))
        assertEquals(3, bits.countSetBitsBefore(128))

        // Inserting below shifts every higher bit up; bit 63 carries into the next word.
        bits.insertBit(1, true)
        assertTrue(bits.getBit(1))
        // Bit 63 moved up to 64, and bit 70 moved to 71.
        assertFalse(bits.getBit(63))
        assertTrue(bits.getBit(64))
        assertTrue(bits.getBit(71))

        // Removing bit 0 shifts them back down, pulling the next word's bit 0 into bit 63.
        assertTrue(bits.removeBit(0))
        assertTrue(bits.getBit(0))
        assertTrue(bits.getBit(63))
        assertTrue(bits.getBit(70))
        assertFalse(bits.getBit(71))
        // Higher words print first: bit 6 of the second word, then bits 63 and 0 of the first.
        assertEquals("1000000xx1" + "0".repeat(62) + "1", bits.toString())

        bits.clearBitAt(70)
        assertEquals(2, bits.countSetBitsBefore(128))
        bits.clearAllBits()
        // clearAllBits empties both words, not just the first.
        assertEquals(0, bits.countSetBitsBefore(128))
    }

    @Test
    fun offsetInputForwardsReadArgumentsAndShiftsPositions() {
        val input = mock(D_2::class.java)
        val buffer = ByteArray(16)
        `when`(input.n(buffer, 3, 4, false)).thenReturn(true)
        `when`(input.zze()).thenReturn(1000L)
        // The offset is 200, so the input's position 1000 is reported as 800.
        val shifted = ChainedBitSetStream(input, 200L, 6)

        assertTrue(shifted.n(buffer, 3, 4, false))
        shifted.g(buffer, 5, 2, true)
        // The plain read passes its arguments through unchanged, as the boolean read did above.
        verify(input).g(buffer, 5, 2, true)
        assertEquals(800L, shifted.zze())
    }
}

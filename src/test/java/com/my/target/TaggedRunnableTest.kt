/*
 * Tests two kinds of work that TaggedRunnable runs, chosen by its first argument. Kind 12 delivers
 * a message to its handler only if the message was not cancelled. Kind 11 hands an update to the
 * object in its second argument, and the test checks that object's fields after each of two
 * updates.
 */
package com.my.target

import com.google.android.gms.internal.ads.pG
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t2.A0_2
import t2.B_2
import t2.C0_2
import t2.M0_2
import t2.MediaPeriodId
import t2.r0_2

@RunWith(RobolectricTestRunner::class)
class TaggedRunnableTest {

    @Test
    fun cancelledMessageIsNotDelivered() {
        // The handler records the type it receives; a cancelled message must leave both the list
        // and processed untouched.
        val delivered = ArrayList<Int>()
        val message = A0_2({ type, _ -> delivered.add(type) }, 7, null)
        message.cancel()
        TaggedRunnable(12, Any(), message).run()
        assertTrue(delivered.isEmpty())
        assertFalse(message.processed)

        // A live message through the same kind proves that this path delivers at all, so the empty
        // list above means something.
        val live = A0_2({ type, _ -> delivered.add(type) }, 8, null)
        TaggedRunnable(12, Any(), live).run()
        assertEquals(listOf(8), delivered)
        assertTrue(live.processed)
    }

    @Test
    fun playbackUpdateAppliesOnceNoOperationIsPending() {
        val uid = Any()
        val player = B_2(r0_2(M0_2(), MediaPeriodId(Any()), 0L, 0L))
        player.p.add(t2.A_2())
        player.C = 2
        // uid maps to 1 in the child and to 500 000 in the timeline, and the later assertions
        // expect the child to be picked up and the 500 000 added.
        val child = M0_2(mapOf(uid to 1L))
        val timeline = C0_2(arrayOf(child), mapOf(uid to 500_000L))
        val info = r0_2(timeline, MediaPeriodId(uid), 2_000_000L, 0L)

        // One of two pending operations acknowledged: the reasons are kept, nothing applies yet.
        TaggedRunnable(11, player, pG(1, true, 3, false, 0, info)).run()
        assertEquals(1, player.C)
        assertEquals(3, player.D)
        assertFalse(player.lastDiscontinuity)

        // The last one applies: the requested position is moved by the period's offset.
        TaggedRunnable(11, player, pG(1, false, 0, true, 2, info)).run()
        assertEquals(0, player.C)
        assertSame(child, player.p[0].b)
        assertTrue(player.lastDiscontinuity)
        // The requested 2 000 000 plus the 500 000 stored for uid in the timeline gives 2 500 000.
        assertEquals(2_500_000L, player.lastPositionUs)
        assertFalse(player.E)
        assertSame(info, player.Z)
    }

    /**
     * A local wrapper that compares by identity.
     */
    private fun assertSame(expected: Any?, actual: Any?) = org.junit.Assert.assertSame(expected, actual)
}

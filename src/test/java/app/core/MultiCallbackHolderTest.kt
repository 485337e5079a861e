/*
 * Tests MultiCallbackHolder in two roles: as a composite over several SequenceableLoaders, and as
 * the handler of the barcode scanner activity's result. In the second role it publishes the result
 * through ScanResultDispatcher and then finishes that activity. StepLoader is a predictable fake
 * that reports Long.MIN_VALUE once it is exhausted.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import androidx.activity.result.ActivityResult
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity
import media.SequenceableLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import scanresult.ScanResultDispatcher

@RunWith(RobolectricTestRunner::class)
class MultiCallbackHolderTest {

    /** A loader that moves its next load position on by 1000 per load, up to [end]. */
    class StepLoader(var next: Long, private val end: Long) : SequenceableLoader {
        val loads = ArrayList<Long>()
        override fun continueLoading(positionUs: Long): Boolean {
            // Long.MIN_VALUE marks exhaustion, after which every load is refused.
            if (next == Long.MIN_VALUE) return false
            loads.add(next)
            // With end 10_000, the load at 9000 finds 10_000 >= end, so next becomes
            // Long.MIN_VALUE and 9000 stays the last load.
            next = if (next + 1000 >= end) Long.MIN_VALUE else next + 1000
            return true
        }
        override fun getBufferedPositionUs() = next
        override fun getNextLoadPositionUs() = next
        override fun isLoading() = next != Long.MIN_VALUE
        override fun reevaluateBuffer(positionUs: Long) {}
    }

    @Test
    fun compositeLoaderLoadsTheLoadersFurthestBehind() {
        val behind = StepLoader(1000, 10_000)
        val ahead = StepLoader(5000, 10_000)
        val done = StepLoader(Long.MIN_VALUE, 0)
        val composite = MultiCallbackHolder(arrayOf<SequenceableLoader>(behind, ahead, done))

        // The one call returns true and, as the lists show, keeps loading until every loader is
        // exhausted, far past the 3000 passed in.
        assertTrue(composite.continueLoading(3000))
        // The first loader catches up with the second; from there both load in step.
        assertEquals(listOf(1000L, 2000L, 3000L, 4000L, 5000L, 6000L, 7000L, 8000L, 9000L), behind.loads)
        assertEquals(listOf(5000L, 6000L, 7000L, 8000L, 9000L), ahead.loads)
        // Once every loader is exhausted, the composite's positions are Long.MIN_VALUE too and it
        // reports no loading.
        assertEquals(Long.MIN_VALUE, composite.getNextLoadPositionUs())
        assertEquals(Long.MIN_VALUE, composite.getBufferedPositionUs())
        assertFalse(composite.isLoading())
        assertFalse(composite.continueLoading(3000))
    }

    @Test
    fun scannerResultCarriesTheBarcodeOrTheErrorCode() {
        val activity = Robolectric.buildActivity(GmsBarcodeScanningDelegateActivity::class.java).setup().get()
        val parcel = Parcel.obtain()
        // The parcelled, marshalled bytes are what the result intent carries under
        // extra_barcode_result.
        zzoz("4601234567890", 5).writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()

        MultiCallbackHolder(activity).onActivityResult(
            ActivityResult(Activity.RESULT_OK, Intent().putExtra("extra_barcode_result", bytes)),
        )
        assertEquals("4601234567890", ScanResultDispatcher.barcode!!.getRawValue())
        // The holder finishes the scanner activity after publishing.
        assertTrue(activity.isFinishing)

        MultiCallbackHolder(activity).onActivityResult(
            ActivityResult(Activity.RESULT_CANCELED, Intent().putExtra("extra_error_code", 201)),
        )
        // ScanResultDispatcher is shared state, and the cancelled result clears the earlier
        // barcode instead of leaving it in place.
        assertNull(ScanResultDispatcher.barcode)
        assertEquals(201, ScanResultDispatcher.errorCode)
    }
}

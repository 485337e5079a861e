/*
 * Builds a SyncSegment from an id and previous segment, passing 0.
 */
package app.sync

object SegmentFactory : (Long, SyncSegment?) -> SyncSegment {
    override fun invoke(id: Long, prev: SyncSegment?): SyncSegment = SyncSegment(id, prev, 0)
}

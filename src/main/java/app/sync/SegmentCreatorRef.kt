/*
 * Builds a SyncSegment from an id and previous segment, passing 0.
 */
package app.sync

object SegmentCreatorRef : (Long, SyncSegment?) -> SyncSegment {
    override fun invoke(id: Long, prev: SyncSegment?) = SyncSegment(id, prev, 0)
}

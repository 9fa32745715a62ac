/*
 * Builds each next ChannelSegment with the given id, linked to prev and sharing its channel, which
 * must be non-null.
 */
package coroutines.channel

internal object SegmentFactory : (Long, ChannelSegment) -> ChannelSegment {
    override fun invoke(id: Long, prev: ChannelSegment): ChannelSegment {
        return ChannelSegment(id, prev, prev.channel!!, 0)
    }
}

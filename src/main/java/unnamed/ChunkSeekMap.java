/*
 * Seek map over index-aligned arrays of byte offsets and times that always reports itself
 * seekable. findOffset searches times, while getSeekPoints searches offsets.
 */
package unnamed;

public final class ChunkSeekMap implements SeekMap
{

    /**
     * Both arrays are binary-searched, so each must be sorted ascending; an index found in one is
     * used in both.
     */
    public final long[] offsets;
    public final long[] times;
    public final long durationUs;
    public final long timeUs;

    public ChunkSeekMap(long[] offsets, long[] times, long durationUs, long timeUs)
    {
        this.offsets = offsets;
        this.times = times;
        this.durationUs = durationUs;
        this.timeUs = timeUs;
    }

    @Override
    public final boolean isSeekable()
    {
        return true;
    }

    @Override
    public final long findOffset(long time)
    {
        return this.offsets[BinarySearch.floorIndex(this.times, time, true)];
    }

    @Override
    public final SeekPoints getSeekPoints(long position)
    {
        long[] offsets = this.offsets;
        int index = BinarySearch.floorIndex(offsets, position, true);
        long offset = offsets[index];
        SeekPoint seekPoint = new SeekPoint(offset, this.times[index]);
        // The same point is returned twice on an exact hit or at the last entry; otherwise the
        // next entry is added as the second point.
        if (offset >= position || index == offsets.length - 1)
        {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int next = index + 1;
        return new SeekPoints(seekPoint, new SeekPoint(offsets[next], this.times[next]));
    }

    @Override
    public final long getDurationUs()
    {
        return this.durationUs;
    }

    @Override
    public final long getTimeUs()
    {
        return this.timeUs;
    }
}

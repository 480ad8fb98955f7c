/*
 * Immutable pair of long bounds, stored as given without any ordering check.
 */
package unnamed;

public final class LongRange {
	public final long start;
	public final long end;

	public LongRange(long start, long end) {
		this.start = start;
		this.end = end;
	}
}

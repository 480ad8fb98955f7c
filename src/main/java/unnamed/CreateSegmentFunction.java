/*
 * Function object for segment creation. invoke unboxes the first argument to a long, casts the
 * second to SyncSegment, and returns a new SyncSegment built from them and 0. CREATOR is the
 * single shared instance.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReferenceBase implements BiCallable {
    public static final CreateSegmentFunction CREATOR;

    @Override
    public final Object invoke(Object first, Object second) {
        long p1 = ((Number) first).longValue();
        SyncSegment p2 = (SyncSegment) second;
        int constant = SyncSegments.SEGMENT_CONSTANT;
        return new SyncSegment(p1, p2, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    static {
        // Declares arity 2, with SyncSegments as owner and the JVM signature of a method that
        // takes a long and a segment and returns a segment.
        CREATOR = new CreateSegmentFunction(2, SyncSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }
}

/*
 * Handler whose handle method always throws the exception that TextUtil builds from the request.
 */
package unnamed;

public final class ThrowingHandler implements Handler2 {
    public final int index;

    public ThrowingHandler(int index) {
        this.index = index;
    }

    @Override
    public final void handle(Request req) {
        throw TextUtil.failure(req);
    }
}

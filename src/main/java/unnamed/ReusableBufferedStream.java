/*
 * A buffered output stream that can be closed and then pointed at a new target with reuse, keeping
 * its buffer.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class ReusableBufferedStream extends BufferedOutputStream {
    public boolean closed;

    public ReusableBufferedStream(OutputStream outputStream) {
        super(outputStream);
    }

    public ReusableBufferedStream(OutputStream outputStream, int i) {
        super(outputStream, i);
    }

    public final void reuse(OutputStream outputStream) {
        // Only a closed stream may be reused; resetting count drops any bytes still buffered.
        Assertions.checkState(this.closed);
        this.out = outputStream;
        this.count = 0;
        this.closed = false;
    }

    @Override
    public final void close() {
        Throwable th;
        // The stream is marked closed first, so reuse works even when flushing or closing fails.
        this.closed = true;
        try {
            flush();
            th = null;
        } catch (Throwable flushError) {
            th = flushError;
        }
        try {
            this.out.close();
        } catch (Throwable closeError) {
            // A flush failure wins over a close failure; the kept throwable is rethrown unchecked.
            if (th == null) {
                th = closeError;
            }
        }
        if (th != null) {
            int level = Util.SDK_INT;
            throw rethrow(th);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

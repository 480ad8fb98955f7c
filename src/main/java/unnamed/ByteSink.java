package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Bytes go to this sink through write, taking byteCount bytes from source.
 */
public interface ByteSink extends Closeable, Flushable {
    void close();

    void flush();

    TimeoutConfig timeout();

    void write(BufferRef source, long byteCount);
}

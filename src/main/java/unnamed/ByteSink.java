/*
 * Contract for an okio-style sink that writes byteCount bytes from a Buffer, flushes, closes and
 * exposes a Timeout.
 */
package unnamed;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    void close();

    void flush();

    Timeout timeout();

    void write(Buffer source, long byteCount);
}

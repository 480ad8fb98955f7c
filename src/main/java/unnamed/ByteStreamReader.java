package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public final class ByteStreamReader {
    public final byte[] scratch = new byte[8];
    public ClientHolder output;
    public int state;
    public int id;
    public final ArrayDeque suspensions = new ArrayDeque<>();
    public long position;
    public final DataReader buffer = new DataReader(0, false);

    /**
     * Reads {@code n} bytes from the input as an unsigned big-endian integer.
     *
     * @param n is the number of bytes to read; must be in range [1, 8]
     */
    public final long readBigEndianLong(DataSource dataSource, int n) throws IOException {
        byte[] byArray = this.scratch;
        dataSource.readFully(byArray, 0, n, false);
        long j = 0;
        int i = 0;
        // Each byte shifts the earlier ones left by 8, so bytes 0x01 0x02 give 258. With n = 8 and
        // a first byte of 0x80 or above, the long is negative.
        while (i < n) {
            j = (j << 8) | (byArray[i] & 255);
            i++;
        }
        return j;
    }
}

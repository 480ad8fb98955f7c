/*
 * Contract that opens a Reader on a DataSource at a given offset and can be released.
 */
package unnamed;

import java.io.IOException;

public interface SourceFactory
{
    Reader createSource(DataSource src, long offset) throws IOException;

    void release();

}

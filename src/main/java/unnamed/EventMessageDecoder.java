/*
 * Decodes one emsg metadata sample into a single EventMessage. The sample holds two
 * null-terminated strings, the scheme id URI and the value, then two longs. All remaining bytes up
 * to the buffer limit become the message data.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder extends SimpleMetadataDecoder {
   @Override
   public final Metadata decode(MetadataInputBuffer sample, ByteBuffer buffer) {
      byte[] bytes = buffer.array();
      int limit = buffer.limit();
      // array() needs an array-backed ByteBuffer. Reading starts at index 0 of that array, not at
      // the buffer's position, and stops at limit().
      ParsableByteArray reader = new ParsableByteArray(bytes, limit);
      String schemeIdUri = reader.readNullTerminatedString();
      // getClass() serves as a null check, throwing NullPointerException if no string could be
      // read.
      schemeIdUri.getClass();
      String value = reader.readNullTerminatedString();
      value.getClass();
      // Following the library's constructor order, the two longs become durationMs and id.
      EventMessage message = new EventMessage(schemeIdUri, value, reader.readLong(), reader.readLong(), Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit()));
      Metadata.Entry[] entries = new Metadata.Entry[1];
      entries[0] = message;
      return new Metadata(entries);
   }
}

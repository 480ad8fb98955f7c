package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder extends TypefaceCallbackBase {
   @Override
   public final Metadata decode(MetadataSample sample, ByteBuffer buffer) {
      byte[] bytes = buffer.array();
      int limit = buffer.limit();
      DataReader reader = new DataReader(bytes, limit);
      String schemeIdUri = reader.readString();
      // These getClass() calls throw a NullPointerException if either string is missing.
      schemeIdUri.getClass();
      String value = reader.readString();
      value.getClass();
      // The two longs are read in stream order, and whatever remains up to the limit becomes the
      // message payload.
      EventMessage message = new EventMessage(schemeIdUri, value, reader.readLong(), reader.readLong(), Arrays.copyOfRange(reader.data, reader.position, reader.limit));
      Metadata.Entry[] entries = new Metadata.Entry[1];
      entries[0] = message;
      return new Metadata(entries);
   }
}

/*
 * Encodes dropped-event records for Firebase data transport through the encoders API, using one
 * shared instance that keeps no per-call state.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

/**
 * Writes a LogEventDropped as two fields, eventsDroppedCount under tag 1 and reason under tag 3;
 * changing a tag changes the encoded output.
 */
public final class EventsDroppedEncoder implements ObjectEncoder {

    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();

    /**
     * Both descriptors are built once, when the class loads, and reused by every encode call; each
     * pairs a field name with its protobuf tag.
     */
    public static final FieldDescriptor eventsDroppedField =
            FieldDescriptor
                    .builder("eventsDroppedCount")
                            .withProperty(AtProtobuf.builder().tag(1).build()).build();
    public static final FieldDescriptor reasonField =
                    FieldDescriptor
                            .builder("reason")
                                    .withProperty(AtProtobuf.builder().tag(3).build()).build();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Both casts throw ClassCastException if the encoder is given another value type or
        // another kind of context.
        LogEventDropped droppedEvent = (LogEventDropped) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        // The count is written through the long overload of add before the reason, in the same
        // order as the descriptor declarations.
        long count = droppedEvent.getEventsDroppedCount();
        objectEncoderContext.add(eventsDroppedField, count);
        objectEncoderContext.add(reasonField, droppedEvent.getReason());
    }
}

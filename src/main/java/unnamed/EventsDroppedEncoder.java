package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a DroppedEvent as two fields, eventsDroppedCount under tag 1 and reason under tag 3;
 * changing a tag changes the encoded output.
 */
public final class EventsDroppedEncoder implements ObjectEncoder {

    /**
     * The field descriptors are built once and shared through this single instance.
     */
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();

    public static final FieldDescriptor eventsDroppedField =
            TextUtil
                    .withTag(1, FieldDescriptor
                            .builder("eventsDroppedCount"));
    public static final FieldDescriptor reasonField =
                    TextUtil
                            .withTag(3, FieldDescriptor
                                    .builder("reason"));

    @Override
    public final void encode(Object value, Object target) throws IOException {
        DroppedEvent droppedEvent = (DroppedEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        long count = droppedEvent.eventsDroppedCount;
        // The count is written as a long.
        objectEncoderContext.add(eventsDroppedField, count);
        objectEncoderContext.add(reasonField, droppedEvent.reason);
    }
}

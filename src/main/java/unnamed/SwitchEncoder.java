/*
 * A Firebase ObjectEncoder that passes each value to one of two static helpers, chosen by kind:
 * the JSON encoder builder's for kind 0, the protobuf encoder builder's for any other kind.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class SwitchEncoder implements ObjectEncoder {
    public final int kind;

    public SwitchEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object value, Object context) {
        int i = this.kind;
        // context must be an ObjectEncoderContext, or the cast fails.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        switch(i) {
            case 0:
                JsonDataEncoderBuilder.b(value, objectEncoderContext);
                return;
            default:
                ProtobufEncoder.Builder.a(value, objectEncoderContext);
                return;
        }
    }
}

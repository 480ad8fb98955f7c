/*
 * Resolves message metadata for classes derived from BaseMessage, but only when built with type 0,
 * as DEFAULT_INSTANCE is. Any other type reports no class as supported and throws
 * IllegalStateException from getMessageInfo, so callers should check isSupported first.
 */
package unnamed;

public final class MessageInfoLookup implements MessageInfoSource {
    public static final MessageInfoLookup DEFAULT_INSTANCE = new MessageInfoLookup(0);
    public final int type;

    public MessageInfoLookup(int type) {
        this.type = type;
    }

    @Override
    public final MessageTypeInfo getMessageInfo(Class messageType) {
        switch (type) {
            case 0:
                if (BaseMessage.class.isAssignableFrom(messageType)) {
                    try {
                        Class<? extends BaseMessage> messageClass = messageType.asSubclass(BaseMessage.class);
                        // Asks the class's default instance for its info through invokeMethod(3);
                        // any failure is rethrown as a RuntimeException naming the class.
                        return (MessageTypeInfo) BaseMessage.defaultInstanceOf(messageClass).invokeMethod(3);
                    } catch (Exception e) {
                        throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class messageType) {
        switch (type) {
            case 0:
                return BaseMessage.class.isAssignableFrom(messageType);
            default:
                return false;
        }
    }
}

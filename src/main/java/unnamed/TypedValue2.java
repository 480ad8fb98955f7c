/*
 * Cached entry whose value is either raw text or an already parsed record, chosen by kind.
 * getRecord parses the text through RecordParsers on each call and returns null for null text or a
 * failed parse. getParent casts the parent to the source type that matches kind. getExpiry returns
 * the stored expiry for every kind.
 */
package unnamed;

public final class TypedValue2 extends ExpiringRecord {
        public final long expiry;
        // 0: value is text that still has to be parsed; otherwise value is an already parsed record
        public final int kind;
        public final DataSource2 parent;
        public final Object value;

        public TypedValue2(Object data, long expiry, DataSource2 parent, int kind) {
			this.kind = kind;
            this.value = data;
            this.expiry = expiry;
            this.parent = parent;
        }

        @Override
        public final long getExpiry() {
            switch (kind) {
                case 0:
                    return expiry;
                default:
                    return expiry;
            }
        }

        @Override
        public final ParsedRecord getRecord() {
            switch (kind) {
                case 0:
                    // With kind 0, a value that is not a String throws ClassCastException here.
                    String text = (String) value;
                    if (text == null) return null;
                    RecordFactory factory = RecordParsers.defaultFactory;
					try {
						// The text is parsed again on every call, and no result is cached.
						return RecordParsers.parse(text);
					} catch (IllegalArgumentException e) {
                        return null;
					}
				default:
					return (ParsedRecord) value;
            }
        }

        @Override
        public final DataSource2 getParent() {
            switch (kind) {
                case 0:
                    // The parent must be a TextDataSource for kind 0 and a Buffer2 for any other
                    // kind, or the cast throws.
                    return (TextDataSource) parent;
                default:
                    return (Buffer2) parent;
            }
        }
}

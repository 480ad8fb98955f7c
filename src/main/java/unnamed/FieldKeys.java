package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class FieldKeys {
    /**
     * Three short key names, passed to JsonReader.Options.of as given.
     */
    public static final JsonReader.Options KEY_NAMES = JsonReader.Options.of("nm", "hd", "it");
}

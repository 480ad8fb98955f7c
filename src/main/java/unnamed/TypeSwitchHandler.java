/*
 * Gathers many unrelated single-purpose behaviours in one class that implements eleven interfaces,
 * with an int kind fixed at construction. Only newHelper and toString behave differently by kind,
 * for 16 and 20 respectively. The eight static instances KIND_1 to KIND_8 have kinds 1 to 8, so
 * they always take the default branches. Several methods return fixed results: the image cache
 * holds nothing, finish, createTrack and setTimeSource throw UnsupportedOperationException, and
 * getTimeoutMillis gives -1. The rest are independent conversions, from TLS version names to enum
 * values, boolean arrays to a Parcel, JSON to points and list preferences to summaries, plus
 * encoder registration.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import coil.memory.MemoryCache$Key;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.zalvolia.geo.R;

public class TypeSwitchHandler implements Configurator, ParcelValueWriter, ImageMemoryCache, PositionSeeker, OnFailureListener, TrackCollector, HelperFactory, ViewModelProviderFactory, PreferenceSummarySource, LoaderFactory, ContextKey {
    public static TypeSwitchHandler lastInstance;
    public static TypeSwitchHandler lastTypeInstance;

    public static final TypeSwitchHandler KIND_1;
    public static final TypeSwitchHandler KIND_2;
    public static final TypeSwitchHandler KIND_3;
    public static final TypeSwitchHandler KIND_4;
    public static final TypeSwitchHandler KIND_5;
    public static final TypeSwitchHandler KIND_6;
    public static final TypeSwitchHandler KIND_7;
    public static final TypeSwitchHandler KIND_8;

    static {
        TypeSwitchHandler instance = new TypeSwitchHandler(1);
        KIND_1 = instance;
        KIND_2 = new TypeSwitchHandler(2);
        KIND_3 = new TypeSwitchHandler(3);
        KIND_4 = new TypeSwitchHandler(4);
        KIND_5 = new TypeSwitchHandler(5);
        KIND_6 = new TypeSwitchHandler(6);
        KIND_7 = new TypeSwitchHandler(7);
        KIND_8 = new TypeSwitchHandler(8);
    }

    public final int kind;

    public TypeSwitchHandler(int i) {
        super();
        this.kind = i;
    }

    /**
     * Accepts only exact Java names: TLSv1 gives TLS_1_0, while TLSv1.0 or a lowercase name throws
     * IllegalArgumentException naming the input.
     */
    public static TlsProtocolVersion parseTlsVersion(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");

        switch (javaName) {
            case "TLSv1.3":
                return TlsProtocolVersion.TLS_1_3;
            case "TLSv1.2":
                return TlsProtocolVersion.TLS_1_2;
            case "TLSv1.1":
                return TlsProtocolVersion.TLS_1_1;
            case "TLSv1":
                return TlsProtocolVersion.TLS_1_0;
            case "SSLv3":
                return TlsProtocolVersion.SSL_3_0;
            default:
                throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
        }
    }

    /**
     * Delegates to FactoryDefaults.create with this handler; kind is read but does not affect the
     * result.
     */
    @Override
    public StateHolder createLoader(ModelType modelType, CreationParams params) {
        int kind = this.kind;
        return FactoryDefaults.create(this, modelType, params);
    }

    @Override
    public void finish() {
        throw new UnsupportedOperationException();
    }

    /**
     * Kind 16 returns a new androidx.fragment.app.r built with true; every other kind gets a fresh
     * EmptyStateHolder.
     */
    @Override
    public StateHolder newHelper(Class clazz) {
        switch (kind) {
            case 16: {
                return new androidx.fragment.app.r(true);
            }
            default: {
                return new EmptyStateHolder();
            }
        }
    }

    /**
     * The creation params are ignored, so this always returns what newHelper returns for the
     * class.
     */
    @Override
    public StateHolder newHelperWithContext(Class clazz, CreationParams params) {
        switch (kind) {
            case 16:
                return newHelper(clazz);
            default:
                return newHelper(clazz);
        }
    }

    /**
     * Writes -1 for a null array, otherwise the length followed by writeBooleanArray, so a reader
     * must take that leading int first: {true, false} starts with 2.
     */
    @Override
    public void writeValue(Object value, Parcel output) {
        boolean[] booleans = (boolean[]) value;

        if (booleans == null) {
            output.writeInt(-1);
            return;
        }

        output.writeInt(booleans.length);
        output.writeBooleanArray(booleans);
    }

    /**
     * Cache that never holds anything: get returns null for any key, put discards the bitmap,
     * trimMemory does nothing and canReuse is false, though keys and bitmaps are still passed
     * through the null checks.
     */
    @Override
    public CacheEntry get(MemoryCache$Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public void put(MemoryCache$Key key, Bitmap value, boolean isSampled, int byteCount) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void trimMemory(int level) {
        return;
    }

    @Override
    public boolean canReuse(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return false;
    }

    /**
     * Position map fixed at the unset marker -9223372036854775807.
     */
    @Override
    public SeekPositionMap createTimeSource() {
        return new ConstantPositionMap(-9223372036854775807L);
    }

    /**
     * -1 for every input source.
     */
    @Override
    public long getTimeoutMillis(InputSource inputSource) {
        return -1;
    }

    /**
     * Casts to ListPreference, so another preference type throws ClassCastException; shows the
     * not_set string when z() is null or empty, otherwise z() itself.
     */
    @Override
    public CharSequence getSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        return TextUtils.isEmpty(listPreference.z()) ? listPreference.e.getString(R.string.not_set) : listPreference.z();
    }

    @Override
    public TrackSink createTrack(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTimeSource(SeekPositionMap timeSource) {
        throw new UnsupportedOperationException();
    }

    /**
     * Passes MobileVisionBase, a fixed message and the exception to DiagnosticsLogger.error;
     * nothing is rethrown.
     */
    @Override
    public void onFailure(Exception exception) {
        DiagnosticsLogger.INSTANCE.error("MobileVisionBase", "Error preloading model resource", exception);
    }

    @Override
    public void onDelay(long delayMillis) {
    }

    /**
     * Casts to CloseableResource and closes it, so another type throws ClassCastException; the
     * result is always null.
     */
    @Override
    public Object releaseResource(Object resource) {
        CloseableResource closeable = (CloseableResource) resource;
        closeable.close();
        return null;
    }

    /**
     * Kind 20 builds its text from the fixed byte array using the platform default charset; other
     * kinds fall back to Object.toString.
     */
    @Override
    public String toString() {
        String text;
        switch (kind) {
            case 20: {
                byte[] dataBytes = {(byte) 119, (byte) 2670445, (byte) 467563, (byte) 14314554, (byte) 162607,
                        (byte) 1022255, (byte) 14598753, (byte) 1200496, (byte) 2197360, (byte) 620129842,
                        (byte) 3968865, (byte) 8277360, (byte) 101744, (byte) 50989, (byte) 3689, (byte) 462958,
                        (byte) 18025, (byte) 859764, (byte) 63, (byte) 627, (byte) 213349, (byte) 3723123,
                        (byte) 70515, (byte) 104809, (byte) 6767, (byte) 180590, (byte) 45, (byte) 617,
                        (byte) 610645604, (byte) 1953782845, (byte) 22565, (byte) 371};
                text = new String(dataBytes);
                break;
            }
            default: {
                text = super.toString();
                break;
            }
        }
        return text;
    }

    /**
     * Reads a point from a JSON object or array, or from a single number used for both coordinates.
     */
    @Override
    public Object readPoint(JsonTokenReader jsonReader, float scale) {
        // Tokens 1 and 3 go to PointParser.parsePoint. Token 7 reads two numbers as x and y, each
        // multiplied by scale, then skips any further values at that level, so with scale 2 the
        // values 3 and 4.5 give (6, 9). Any other token throws IllegalArgumentException naming it.
        int token = jsonReader.peekToken();

        switch (token) {
            case 1:
                return PointParser.parsePoint(jsonReader, scale);
            case 3:
                return PointParser.parsePoint(jsonReader, scale);
            case 7:
                float x = (float) jsonReader.nextDouble() * scale;
                float y = (float) jsonReader.nextDouble() * scale;
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                float finalX = x;
                float finalY = y;
                return new PointF(finalX, finalY);
            default:
                throw new IllegalArgumentException("Cannot convert json to point. Next token is ".concat(TokenNames.describe(token)));
        }
    }

    /**
     * Registers seven payload classes, each with its own encoder instance; every kind does the
     * same.
     */
    @Override
    public void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(BatchRequestPayload.class, BatchRequestEncoder.INSTANCE);
        encoderConfig.registerEncoder(ClientInfoPayload.class, ClientInfoEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRequestPayload.class, LogRequestEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogEventPayload.class, LogEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(AndroidInfoPayload.class, AndroidInfoEncoder.INSTANCE);
        encoderConfig.registerEncoder(NetworkInfoPayload.class, NetworkInfoEncoder.INSTANCE);
        encoderConfig.registerEncoder(PrivacyContextPayload.class, PrivacyContextEncoder.INSTANCE);
    }
}

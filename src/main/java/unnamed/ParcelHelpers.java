/*
 * Static helpers that forward to other components. They read typed options from a
 * UseCaseConfigBase, build FieldDescriptor instances that carry one int property, add up sizes,
 * join strings, and test or name small integer states. The methods share no state, so they can be
 * called in any order.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbe;
import com.google.android.gms.internal.mlkit_vision_common.zzad;
import com.google.android.gms.internal.mlkit_vision_face.zzcq;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzby;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznq;
import com.google.firebase.encoders.FieldDescriptor;

public abstract class ParcelHelpers {
    /**
     * Passes the PendingIntents.of result for cls, together with ioService unchanged, to the
     * factory's create method and returns what it returns.
     */
    public static DrawableState                                 wrapRequest(ViewModelProviderFactory t, We cls, IoService ioService) {
        return t.create(PendingIntents.of(cls), ioService);
    }

    /**
     * The cast result is unboxed, so retrieveOption must hand back a non-null Integer here or this
     * throws.
     */
    public static int                                           getIntValue(UseCaseConfigBase t) {
        return ((Integer)t.retrieveOption(UseCaseConfigBase.INT_OPTION, 0)).intValue();
    }

    /**
     * str is passed as the second argument to retrieveOption, next to the string option key.
     */
    public static String                                        getStringValue(UseCaseConfigBase t, String str) {
        return (String)t.retrieveOption(ConfigOptions.STRING_OPTION, str);
    }

    /**
     * As in getIntValue, a null result would throw when unboxed.
     */
    public static boolean                                       getBooleanValue(UseCaseConfigBase t) {
        return ((Boolean)t.retrieveOption(UseCaseConfigBase.FLAG_OPTION, Boolean.FALSE)).booleanValue();
    }

    /**
     * The true cases 3, 4 and 6 are the codes that getStateName names SUCCEEDED, FAILED and
     * CANCELLED; every other code gives false.
     */
    public static final boolean                                 isFinalState(int i) {
        return i == 3 || i == 4 || i == 6;
    }

    /**
     * Plain int addition, so a very large total wraps around instead of failing.
     */
    public static int                                           computeFieldSize(int fieldNumber, int a, int b) {
        return zznq.zzD(fieldNumber) + a + b;
    }

    /**
     * Same sum as computeFieldSize plus extra, with the same wrap-around on overflow.
     */
    public static int                                           computeSizeWithExtra(int fieldNumber, int a, int b, int extra) {
        return zznq.zzD(fieldNumber) + a + b + extra;
    }

    /**
     * Each with…Property method follows the same steps: it makes a new property holder, passes
     * value to its zza, and attaches the zzb result to the builder before building. Only the
     * holder class differs between them.
     */
    public static FieldDescriptor                               withIntegerProperty(int value, FieldDescriptor.Builder fieldDescriptorBuilder) {
        zzad property = new zzad();
        property.zza(value);
        return fieldDescriptorBuilder.withProperty(property.zzb()).build();
    }

    /**
     * size is only the builder's starting capacity, not a length limit, so formatKey(2, 3, "item")
     * still returns "item3".
     */
    public static String                                        formatKey(int size, int index, String prefix) {
        return new StringBuilder(size).append(prefix).append(index).toString();
    }

    /**
     * Appends to the caller's builder, so the builder keeps the change, and the result includes
     * anything it held before: a builder holding "x" with "y" and "z" gives "xyz".
     */
    public static String                                        appendBoth(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static FieldDescriptor                               withBytesProperty(int value, FieldDescriptor.Builder fieldDescriptorBuilder) {
        zzbe property = new zzbe();
        property.zza(value);
        return fieldDescriptorBuilder.withProperty(property.zzb()).build();
    }

    public static FieldDescriptor                               withStringProperty(int value, FieldDescriptor.Builder fieldDescriptorBuilder) {
        zzby property = new zzby();
        property.zza(value);
        return fieldDescriptorBuilder.withProperty(property.zzb()).build();
    }

    public static FieldDescriptor                               withFloatProperty(int value, FieldDescriptor.Builder fieldDescriptorBuilder) {
        zzcq property = new zzcq();
        property.zza(value);
        return fieldDescriptorBuilder.withProperty(property.zzb()).build();
    }

    /**
     * Any code outside 1 to 6, such as 0 or 7, returns the four-letter string "null", not a null
     * reference.
     */
    public static String                                        getStateName(int state) {
        switch (state) {
        case 1:
        	return "ENQUEUED";
        case 2:
        	return "RUNNING";
        case 3:
        	return "SUCCEEDED";
        case 4:
        	return "FAILED";
        case 5:
        	return "BLOCKED";
        case 6:
        	return "CANCELLED";
        }
        return "null";
    }
}

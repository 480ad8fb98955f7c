/*
 * Supplies response converters for Optional bodies by wrapping the converter of the element type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class OptionalConverterFactory extends BodyConverterFactory {
    public static final OptionalConverterFactory INSTANCE = new OptionalConverterFactory();

    @Override
    public final BodyConverter responseConverter(Type type, Annotation[] annotationArr, Host host) {
        // Returning null lets other factories handle non-Optional types; for Optional<T>, the
        // upper bound of T picks the inner converter.
        if (TypefaceCallbackBase.getRawType(type) != Optional.class) {
            return null;
        }
        return new ClientHolder(host.converterFor(TypefaceCallbackBase.getParameterUpperBound(0, (ParameterizedType) type), annotationArr));
    }
}

package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts objects to and from their representation in HTTP. Instances are created by a
 * {@linkplain retrofit2.Converter.Factory factory}.
 */
public interface Converter<F, T> {

    /**
     * Creates {@link Converter} instances based on a type and target usage.
     */
    abstract class Factory {
        /**
         * Returns a {@link Converter} for converting an HTTP response body to {@code type}, or null
         * if {@code type} cannot be handled by this factory.
         */
        public @Nullable
        Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                         Retrofit retrofit) {
            // Returning null means this factory declines the type, and Retrofit moves on to the
            // next registered factory.
            return null;
        }

        /**
         * Returns a {@link Converter} for converting {@code type} to an HTTP request body, or null if
         * {@code type} cannot be handled by this factory.
         */
        public @Nullable
        Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                       Annotation[] methodAnnotations, Retrofit retrofit) {
            // Null declines the type, so another factory is asked to build the request body.
            return null;
        }

        /**
         * Returns a {@link Converter} for converting {@code type} to a {@link String}, or null if
         * {@code type} cannot be handled by this factory.
         */
        public @Nullable
        Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                             Retrofit retrofit) {
            // Null declines the type, so another factory is asked for a string converter.
            return null;
        }

        /**
         * Extracts the upper bound of the generic parameter at {@code index} from {@code type}.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            // Example: for index 0 of List<? extends Foo>, this returns Foo.
            return Utils.getParameterUpperBound(index, type);
        }

        /**
         * Extracts the raw class type from {@code type}.
         */
        protected static Class<?> getRawType(Type type) {
            // Example: List<String> gives List.class.
            return Utils.getRawType(type);
        }
    }
}

/*
 * Moshi adapter factory that leaves primitive types and String to the next adapter in the chain.
 * For every other unannotated type it wraps that next adapter, so JSON objects are read through
 * JsonReaderSkipNullValuesWrapper while writing goes straight to the delegate.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReaderSkipNullValuesWrapper;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public class ObjectJsonAdapterFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
            final Moshi moshi) {
        final JsonAdapter<Object> delegate = moshi.nextAdapter(this, type, annotations);
        // Returning null tells Moshi this factory does not handle qualified types, so annotated
        // requests fall to other factories.
        if (!annotations.isEmpty()) {
            return null;
        }
        if (type == boolean.class || type == byte.class || type == char.class
                || type == double.class || type == float.class || type == int.class
                || type == long.class || type == short.class || type == String.class) {
            return delegate;
        } else {
            // objects are read through a wrapper that skips null values
            return new JsonAdapter<Object>() {
                @Override
                public Object fromJson(JsonReader reader) throws IOException {
                    // Only a value that starts with an object is wrapped; arrays, strings, numbers
                    // and null reach the delegate on the plain reader.
                    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        return delegate.fromJson(new JsonReaderSkipNullValuesWrapper(reader));
                    }
                    return delegate.fromJson(reader);
                }

                @Override
                public void toJson(JsonWriter writer, Object value) throws IOException {
                    delegate.toJson(writer, value);
                }
            };
        }
    }
}

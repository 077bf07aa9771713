/*
 * Wraps another JsonAdapter so that JSON null maps to Java null and back without calling the
 * delegate, which then only sees non-null input.
 */
package app.json;

import jsoncore.JsonAdapter;
import jsoncore.JsonReader;
import jsoncore.JsonWriter;

public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {

    public final JsonAdapter<T> delegate;


    public NullSafeJsonAdapter(JsonAdapter<T> delegate) {

        this.delegate = delegate;
    }

    @Override
    public T fromJson(JsonReader reader) {

        if (reader.peek() == JsonReader.Token.NULL) {

            // nextNull consumes the null token so the reader moves past it; its result is cast and
            // returned as null.
            return (T) reader.nextNull();
        }

        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, T value) {

        if (value == null) {

            writer.nullValue();
        } else {

            delegate.toJson(writer, value);
        }
    }

    @Override
    public String toString() {

        return delegate + ".nullSafe()";
    }
}

/*
 * Wraps another JsonAdapter so that a JSON null is rejected in both directions instead of reaching
 * the delegate; non-null values pass straight through.
 */
package app.json;

import jsoncore.JsonAdapter;
import jsoncore.JsonReader;
import jsoncore.JsonWriter;

import com.squareup.moshi.JsonDataException;

public final class NonNullJsonAdapter<T> extends JsonAdapter<T> {

    public final JsonAdapter<T> delegate;


    public NonNullJsonAdapter(JsonAdapter<T> delegate) {

        this.delegate = delegate;
    }

    @Override
    public T fromJson(JsonReader reader) {

        // peek does not consume the token, so a non-null value is still unread when the delegate
        // parses it; a null throws JsonDataException naming the reader's path.
        if (reader.peek() == JsonReader.Token.NULL) {

            throw new JsonDataException("Unexpected null at " + reader.getPath());
        }

        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, T value) {

        if (value == null) {

            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }

        delegate.toJson(writer, value);
    }

    @Override
    public String toString() {

        return delegate + ".nonNull()";
    }
}

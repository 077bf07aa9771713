package app.sse;

import kotlin.text.Regex;

/**
 * Formats events in the Server-Sent Events wire format.
 *
 * Each field line ends with CRLF, and multi-line values are split into several
 * lines, each prefixed with the same field name.
 */
public abstract class SseFormatter {
    /**
     * CRLF is listed first so "\r\n" counts as one break, not as a break followed by an empty
     * line.
     */
    public static final Regex newlinePattern = new Regex("\r\n|\r|\n");

    public static final String serializeEvent(String data, String event, String id, Long retry, String raw) {
        return buildEvent(data, event, id, retry, raw);
    }

    /**
     * A null value writes nothing. Under "data", "a\nb" gives "data: a\r\n" and "data: b\r\n", and
     * an empty string still writes one line.
     */
    public static final void appendField(StringBuilder builder, String name, Object value) {
        if (value == null) {
            return;
        }
        String text = value.toString();
        Iterable parts = (Iterable) newlinePattern.split(text, 0);
        for (Object part : parts) {
            builder.append(name + ": " + part + "\r\n");
        }
    }

    public static final String buildEvent(String data, String event, String id, Long retry, String raw) {
        StringBuilder builder = new StringBuilder();
        appendField(builder, "event", event);
        appendField(builder, "data", data);
        appendField(builder, "id", id);
        appendField(builder, "retry", retry);
        // An empty name yields lines starting with ": ", which the SSE format treats as comments.
        appendField(builder, "", raw);
        String result = builder.toString();
        return result;
    }
}

/*
 * Thin helpers over StringBuilder. join concatenates the parts in order with no separator, so
 * join("a", "b") gives "ab" and no arguments give an empty string.
 */
package common.text;

/**
 * Small string builders for order ids and query pairs.
 */
public final class QueryBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    // A builder holding key and separator, ready for the value.
    public static StringBuilder startPair(String key, String separator) {
        // startPair("id", "=") gives a builder holding "id=", to which the caller appends the
        // value.
        return new StringBuilder(key).append(separator);
    }
}

package unnamed;

public final class StringUtils {
    // Drops leading and trailing whitespace.
    public static CharSequence trim(CharSequence text) {
        return text.toString().strip();
    }
}

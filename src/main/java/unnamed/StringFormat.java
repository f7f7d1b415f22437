package unnamed;

public final class StringFormat {
    // The prefix followed by the value, as in "Status: 3".
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}

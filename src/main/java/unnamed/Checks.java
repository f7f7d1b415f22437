/*
 * Guards that throw NullPointerException with the name, or IllegalStateException with the message,
 * when a check fails.
 */
package unnamed;

public final class Checks {
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}

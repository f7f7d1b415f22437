package unnamed;

import java.util.Objects;

public final class Equality {
    // True when both are null or first equals second.
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}

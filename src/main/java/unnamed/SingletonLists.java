package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingletonLists {
    // A list holding only value, which may be null.
    public static <T> List<T> of(T value) {
        return Collections.singletonList(value);
    }
}

package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArrayLists {
    // A fixed-size list of the given items in order.
    public static <T> List<T> listOf(T[] items) {
        return Arrays.asList(items);
    }
}

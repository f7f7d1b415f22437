package unnamed;

import java.util.Map;

public final class MapValues {
    // The value's string form, or "" when the key is missing or maps to null.
    public static String getString(String key, Map<?, ?> map) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }
}

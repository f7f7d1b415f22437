package unnamed;

public final class MathUtils {
    // Rounds half up to the nearest int.
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}

/*
 * Stand-in for Kotlin's Unit, the one value a function returns when it has nothing to return.
 */
package kotlin;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}

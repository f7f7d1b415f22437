/*
 * Stand-in for Kotlin's Result in the form Java sees it: a boxed value that is either the success
 * value or a Failure holding the exception. Kotlin's own class can't be called from Java by these
 * names.
 */
package kotlin;

public final class Result {
    private final Object value;

    private Result(Object value) {
        this.value = value;
    }

    public static Result success(Object value) {
        return new Result(value);
    }

    public static Result failure(Throwable exception) {
        return new Result(new Failure(exception));
    }

    public Object unbox_impl() {
        return value;
    }

    public static boolean isFailure_impl(Object value) {
        return value instanceof Failure;
    }

    public static Throwable exceptionOrNull_impl(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    private static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}

package unnamed;

// Thrown where a branch meets a value that none of its cases handles.
public final class UnknownStateException extends RuntimeException {
    public UnknownStateException() {
    }

    public UnknownStateException(String message) {
        super(message);
    }
}

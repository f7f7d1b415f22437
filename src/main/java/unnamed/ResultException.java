package unnamed;

// A failure that a message-channel reply sends as its code, errorMessage and details.
public final class ResultException extends RuntimeException {
    public final String code;
    public final String errorMessage;
    public final Object details;

    public ResultException(String code, String errorMessage, Object details) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
        this.details = details;
    }
}

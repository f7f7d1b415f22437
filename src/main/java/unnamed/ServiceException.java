package unnamed;

// A service call's failure with its code.
public final class ServiceException extends Exception {
    public final ServiceErrorCode code;

    public ServiceException(String message, ServiceErrorCode code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

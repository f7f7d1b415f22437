package unnamed;

// The codes a ServiceException carries.
public enum ServiceErrorCode {
    UNKNOWN
}

package unnamed;

public final class ErrorMapper {
    // The ServiceException that stands for error.
    public static ServiceException toException(ServiceErrorCode error) {
        return new ServiceException(error.name(), error, null);
    }
}

/*
 * A printer failure with the code and message that VoucherPrintHandler replies to Flutter.
 */
package unnamed;

public final class PrintException extends Exception {
    public final String errorCode;
    public final String errorMessage;

    public PrintException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

/*
 * Handles Flutter method-channel requests to print a voucher, and also acts as a task
 * continuation, a focus check and a reset listener. onMethodCall sends a "printVoucher" argument
 * map to UrovoVoucherPrinter and reports success or an error code and message back through the
 * channel result. awaitResult turns a finished PendingTask into a TaskResults value, a returned
 * result or a thrown ServiceException, depending on mode. The static helpers build a message and
 * throw a fixed exception type. The only state is the mode fixed at construction.
 */
package unnamed;

import android.view.View;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Objects;

public final class VoucherPrintHandler implements ViewCondition, ResetListener, MethodChannel.MethodCallHandler, TaskContinuation {
    // Selects how awaitResult treats a finished task (7 or any other value).
    public final int mode;

    /**
     * The context argument is not read, and mode 9 sends awaitResult down its default branch.
     */
    public VoucherPrintHandler(PluginContext pluginContext) {
        mode = 9;
    }

    public VoucherPrintHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Each throw helper below always throws and never returns, concatenating its arguments in
     * parameter order into the message.
     */
    public static void throwIllegalStateWithInt(int value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    /**
     * For example, ("Index ", 5, " out of ", 3, "") gives the message "Index 5 out of 3".
     */
    public static void throwIndexOutOfBounds(String prefix, int index, Object middle, int size, Object suffix) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(middle).append(size).append(suffix).toString());
    }

    public static void throwIllegalArgumentWithLong(String prefix, long value, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(suffix).toString());
    }

    public static void throwIllegalArgumentWithValue(String prefix, Object value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalStateWithValues(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwUnknownState(String prefix, Object first, Object second) {
        throw new UnknownStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    @Override
    public boolean isFocused(View view) {
        return view.hasFocus();
    }

    @Override
    public void onReset(ResetState resetState) {
    }

    @Override
    public Object awaitResult(PendingTask pendingTask) {
        try {
            switch (this.mode) {
                case 7:
                    // In mode 7, task failure is returned as a value rather than thrown, carrying
                    // the task's exception.
                    return pendingTask.isSuccessful() ? TaskResults.completed(null) : TaskResults.failed(pendingTask.getException());
                default:
                    if (pendingTask.isSuccessful()) {
                        // A successful task in the default mode yields its result cast to Void.
                        return (Void) pendingTask.getResult();
                    }
                    Exception exception = pendingTask.getException();
                    // Both wrapper kinds are unwrapped to their error field so that ErrorMapper
                    // can convert it into a typed exception.
                    if (exception instanceof TaskFailureException) {
                        exception = ErrorMapper.toException(((TaskFailureException) exception).error);
                    } else if (exception instanceof TaskRejectionException) {
                        exception = ErrorMapper.toException(((TaskRejectionException) exception).error);
                    }
                    if (exception instanceof ServiceException) {
                        throw ((ServiceException) exception);
                    }
                    // Any other exception is wrapped with the UNKNOWN code and its original
                    // message, keeping the exception as the cause.
                    throw new ServiceException(exception.getMessage(), ServiceErrorCode.UNKNOWN, exception);
            }
        } catch (Throwable thrown) {
            // This also catches the ServiceException thrown above and rethrows it unchanged, so
            // callers see it without awaitResult declaring checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Objects.requireNonNull(methodCall);
        Objects.requireNonNull(result);
        // Every method name other than "printVoucher" is reported as not implemented.
        if (!Equality.areEqual(methodCall.method, "printVoucher")) {
            result.notImplemented();
            return;
        }
        Map map = methodCall.arguments();
        if (map == null) {
            // A call without an argument map never reaches the printer and is rejected with
            // "invalid_args".
            result.error("invalid_args", "Printer payload is missing.", null);
            return;
        }
        try {
            UrovoVoucherPrinter.printAndroidVoucher(map);
            result.success(null);
        } catch (Exception e) {
            if (e instanceof PrintException) {
                PrintException printException = (PrintException) e;
                // The printer's own error code and message are passed through to the Dart side
                // unchanged.
                result.error(printException.errorCode, printException.errorMessage, null);
                return;
            }
            String message = e.getMessage();
            // Other failures use "print_failed", with a fixed text when the exception has no
            // message.
            result.error("print_failed", message == null ? "Failed to print the voucher." : message, null);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

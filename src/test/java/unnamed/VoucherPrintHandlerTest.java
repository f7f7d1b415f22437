/*
 * Runs VoucherPrintHandler through the printer channel as the app does. Each send builds a fresh
 * messenger and PluginContext, captures what goes to System.out during the call as the printed
 * page, and records the reply as a string. PrinterManager's static status and font families set
 * each test's printer conditions. The tests print the sample voucher from
 * examples/voucher.properties, break an over-long word, and check the replies for unknown methods,
 * missing arguments, each printer fault and font fallback. They also call awaitResult, isFocused
 * and the throw helpers directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.device.PrinterManager;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoucherPrintHandlerTest {
    /**
     * Last reply: success, notImplemented, or the error code and message joined by a colon.
     */
    private String reply;
    private String page;

    /**
     * PrinterManager's fields are static and outlive each test, so the OK status and default font
     * families are restored after every test.
     */
    @After
    public void resetPrinter() {
        PrinterManager.status = PrinterManager.PRNSTS_OK;
        PrinterManager.fontFamilies = Set.of("", "sans-serif", "simsun");
    }

    private void send(String method, Object arguments) {
        BinaryMessenger messenger = new BinaryMessenger();
        new PluginContext(messenger);
        // System.out is swapped for the capture and put back in finally, so output is restored
        // even if send throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            messenger.send(PluginContext.CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    reply = "success";
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply = errorCode + ": " + errorMessage;
                }

                @Override
                public void notImplemented() {
                    reply = "notImplemented";
                }
            });
        } finally {
            System.setOut(out);
        }
        page = printed.toString();
    }

    /**
     * Copies the loaded properties into a HashMap so tests can change entries before sending.
     */
    private static Map<Object, Object> voucher() throws Exception {
        Properties voucher = new Properties();
        try (Reader reader = new FileReader("examples/voucher.properties")) {
            voucher.load(reader);
        }
        return new HashMap<>(voucher);
    }

    @Test
    public void printVoucherPrintsEveryRowAndRepliesSuccess() throws Exception {
        send("printVoucher", voucher());

        assertEquals("success", reply);
        for (String row : new String[] { "09 450 123 456", "Staff: Aung Aung", "SID: ST-0042", "Voucher:", "V-2026-001587",
                "2026-12-16 09:41", "Octane 92", "Pump 3", "YGN 7B-4821", "25.50 L", "2,350 MMK", "Total", "59,925 MMK", "Thank you." }) {
            assertTrue(row, page.contains(row));
        }
        // Counts separator rows: splitting on the pattern gives one more piece than occurrences,
        // as the page does not end with it.
        assertEquals(4, page.split("size=24 bold=false ---").length - 1);
        // The station name and address are wider than the row, so they wrap at a space.
        assertTrue(page.contains(" size=35 bold=true Shwe Taung Fuel\n"));
        assertTrue(page.contains("bold=false Township, Yangon\n"));
    }

    @Test
    public void aWordWiderThanTheRowIsBrokenIntoChunks() throws Exception {
        Map<Object, Object> voucher = voucher();
        // Sixty letters with no space cannot wrap at a space, so the handler must cut the word
        // itself; end is a separate word after it.
        voucher.put("stationAddress", "a".repeat(60) + " end");
        send("printVoucher", voucher);

        assertEquals("success", reply);
        String[] rows = page.split("\n");
        StringBuilder chunks = new StringBuilder();
        // From the third printed row up to the row ending in end, the last token of each row is a
        // chunk; joined, the chunks must give back the whole word.
        int row = 2;
        for (; !rows[row].endsWith(" bold=false end"); row++) {
            chunks.append(rows[row].substring(rows[row].lastIndexOf(' ') + 1));
        }
        assertEquals("a".repeat(60), chunks.toString());
        // row above 3 means at least two chunk rows, so the word really was split.
        assertTrue(row > 3);
    }

    @Test
    public void otherCallsAndPrinterFaultsGetTheirErrorReplies() {
        // A method other than printVoucher gets notImplemented, and null arguments get
        // invalid_args.
        send("scan", new HashMap<>());
        assertEquals("notImplemented", reply);
        send("printVoucher", null);
        assertEquals("invalid_args: Printer payload is missing.", reply);

        // Each fault status maps to its own code and message; 42, matching none, falls to
        // print_failed with the status appended.
        int[] statuses = { PrinterManager.PRNSTS_OUT_OF_PAPER, PrinterManager.PRNSTS_BUSY, PrinterManager.PRNSTS_OVER_HEAT,
                PrinterManager.PRNSTS_UNDER_VOLTAGE, PrinterManager.PRNSTS_ERR_DRIVER, 42 };
        String[] replies = { "out_of_paper: Printer is out of paper.", "printer_busy: Printer is busy.", "printer_over_heat: Printer is over heat.",
                "printer_under_voltage: Printer battery voltage is too low.", "printer_driver_error: Printer driver error occurred.",
                "print_failed: Printer is not ready. Status: 42" };
        for (int i = 0; i < statuses.length; i++) {
            PrinterManager.status = statuses[i];
            send("printVoucher", new HashMap<>());
            assertEquals(replies[i], reply);
            // The empty page shows nothing was drawn when the status is bad.
            assertEquals("", page);
        }
    }

    @Test
    public void drawTextFallsBackThroughTheFontFamilies() {
        // With only simsun available, drawing falls back to it and still succeeds; even an empty
        // map prints the closing Thank you. row.
        PrinterManager.fontFamilies = Set.of("simsun");
        send("printVoucher", new HashMap<>());
        assertEquals("success", reply);
        assertTrue(page.contains("Thank you."));

        // With no family left to try, drawing fails and its -1 result code appears in the reply.
        PrinterManager.fontFamilies = Set.of();
        send("printVoucher", new HashMap<>());
        assertEquals("print_failed: Failed to draw printer text. Result code: -1", reply);
    }

    @Test
    public void awaitResultInModeSevenWrapsTheTask() {
        Exception failure = new IllegalStateException("down");
        // Mode 7 wraps the task in a new PendingTask: a success keeps no result, since the value
        // is dropped, and a failure keeps the same exception.
        PendingTask completed = (PendingTask) new VoucherPrintHandler(7).awaitResult(TaskResults.completed("value"));
        PendingTask failed = (PendingTask) new VoucherPrintHandler(7).awaitResult(TaskResults.failed(failure));

        assertTrue(completed.isSuccessful());
        assertNull(completed.getResult());
        assertFalse(failed.isSuccessful());
        assertSame(failure, failed.getException());
    }

    @Test
    public void awaitResultInOtherModesReturnsOrThrowsServiceException() {
        // Outside mode 7, awaitResult returns the task's result or throws a ServiceException.
        VoucherPrintHandler handler = new VoucherPrintHandler((PluginContext) null);
        assertNull(handler.awaitResult(TaskResults.completed(null)));

        // A TaskRejectionException becomes a ServiceException named after its error code, with no
        // cause.
        ServiceException mapped = assertThrows(ServiceException.class,
                () -> handler.awaitResult(TaskResults.failed(new TaskRejectionException(ServiceErrorCode.UNKNOWN))));
        assertEquals("UNKNOWN", mapped.getMessage());
        assertNull(mapped.getCause());

        ServiceException service = new ServiceException("quota", ServiceErrorCode.UNKNOWN, null);
        assertSame(service, assertThrows(ServiceException.class, () -> handler.awaitResult(TaskResults.failed(service))));

        Exception other = new IllegalStateException("down");
        // Any other exception is wrapped with its message, code UNKNOWN and itself as the cause.
        ServiceException wrapped = assertThrows(ServiceException.class, () -> handler.awaitResult(TaskResults.failed(other)));
        assertEquals("down", wrapped.getMessage());
        assertSame(ServiceErrorCode.UNKNOWN, wrapped.code);
        assertSame(other, wrapped.getCause());
    }

    @Test
    public void isFocusedFollowsTheViewsFocus() {
        View view = new View(RuntimeEnvironment.getApplication());
        // setFocusableInTouchMode also makes the view focusable, so requestFocus can succeed
        // whether or not the view is in touch mode.
        view.setFocusableInTouchMode(true);
        VoucherPrintHandler handler = new VoucherPrintHandler(0);

        assertFalse(handler.isFocused(view));
        assertTrue(view.requestFocus());
        assertTrue(handler.isFocused(view));
    }

    @Test
    public void throwHelpersComposeTheirMessages() {
        Exception cause = new Exception("cause");
        // Each helper joins its parts in argument order into the message, so Index , 5, out of , 4
        // and . give Index 5 out of 4.
        assertEquals("count: 3", assertThrows(IllegalStateException.class, () -> VoucherPrintHandler.throwIllegalStateWithInt(3, "count: ")).getMessage());
        assertEquals("plain", assertThrows(RuntimeException.class, () -> VoucherPrintHandler.throwRuntime("plain")).getMessage());
        assertEquals("Index 5 out of 4.", assertThrows(IndexOutOfBoundsException.class,
                () -> VoucherPrintHandler.throwIndexOutOfBounds("Index ", 5, " out of ", 4, ".")).getMessage());
        assertEquals("size 9 bytes", assertThrows(IllegalArgumentException.class,
                () -> VoucherPrintHandler.throwIllegalArgumentWithLong("size ", 9L, " bytes")).getMessage());
        assertEquals("bad: x", assertThrows(IllegalArgumentException.class, () -> VoucherPrintHandler.throwIllegalArgumentWithValue("bad: ", "x")).getMessage());
        assertEquals("state ab", assertThrows(IllegalStateException.class, () -> VoucherPrintHandler.throwIllegalStateWithValues("state ", "a", "b")).getMessage());
        // This helper also keeps the given exception as its cause.
        RuntimeException withCause = assertThrows(RuntimeException.class, () -> VoucherPrintHandler.throwRuntimeWithCause("failed ", 1, cause));
        assertEquals("failed 1", withCause.getMessage());
        assertSame(cause, withCause.getCause());
        assertEquals("arg", assertThrows(IllegalArgumentException.class, () -> VoucherPrintHandler.throwIllegalArgument("arg")).getMessage());
        assertEquals("when ab", assertThrows(UnknownStateException.class, () -> VoucherPrintHandler.throwUnknownState("when ", "a", "b")).getMessage());
    }
}

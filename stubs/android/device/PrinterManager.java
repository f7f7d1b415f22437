/*
 * Stand-in for the handheld's printer SDK, which the app loads by name. It keeps the rows drawn on
 * the page and printPage writes them to standard output, a line a row. status sets what getStatus
 * answers (at first the value of -Dprinter.status) and fontFamilies the fonts drawText accepts;
 * drawText answers -1 for any other font and otherwise the height of the drawn row.
 */
package android.device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrinterManager {
    public static final int PRNSTS_OK = 0;
    public static final int PRNSTS_OUT_OF_PAPER = 1;
    public static final int PRNSTS_BUSY = 2;
    public static final int PRNSTS_OVER_HEAT = 3;
    public static final int PRNSTS_UNDER_VOLTAGE = 4;
    public static final int PRNSTS_ERR_DRIVER = 5;

    public static int status = Integer.getInteger("printer.status", PRNSTS_OK);
    public static Set<String> fontFamilies = new HashSet<>(List.of("", "sans-serif", "simsun"));

    private final List<String> page = new ArrayList<>();

    public int open() {
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public int setupPage(int width, int height) {
        return 0;
    }

    public int clearPage() {
        page.clear();
        return 0;
    }

    public int drawText(String text, int x, int y, String fontName, int fontSize, boolean bold, boolean italic, int rotate) {
        if (!fontFamilies.contains(fontName)) {
            return -1;
        }
        page.add(String.format("y=%d x=%d size=%d bold=%b %s", y, x, fontSize, bold, text));
        return fontSize;
    }

    public int printPage(int rotate) {
        page.forEach(System.out::println);
        return 0;
    }

    public int paperFeed(int height) {
        return 0;
    }

    public int close() {
        return 0;
    }
}

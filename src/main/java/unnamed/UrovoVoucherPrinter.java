/*
 * Prints a fuel voucher on a device printer that is reached entirely through reflection.
 * printAndroidVoucher loads android.device.PrinterManager, opens it, checks its status and
 * prepares a page. It then walks the rows from buildVoucherLines, sending each TextLine to
 * printTextLine and each LabelValueLine to printLabelValueLine, and moves a running y coordinate
 * down by the height each one returns. Both row printers measure text with measureTextWidth to
 * wrap and align it, and they draw through drawTextWithFallback, which tries several font
 * families. A failing printer result code leads to checkPrinterStatus, so a known printer fault
 * raises its own PrintException; once the printer object exists, the page is cleared and the
 * printer closed whatever happens.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class UrovoVoucherPrinter {
    /**
     * Splits text on runs of whitespace; printTextLine uses it to break an overlong row into
     * words.
     */
    public static final TextSplitter WHITESPACE = new TextSplitter("\\s+");
    /**
     * Font family names handed to drawText, tried in this list order until one gives a
     * non-negative result.
     */
    public static final List<String> FONT_FAMILIES = ArrayLists.listOf(new String[] { "", "sans-serif", "simsun" });

    /**
     * Builds the fixed voucher layout from the string values in params, in the top-to-bottom order
     * in which printAndroidVoucher draws it. Unit suffixes such as " L" and " MMK" are appended to
     * the raw values, and the label-value rows leave it to printLabelValueLine whether label and
     * value share one row.
     */
    public static LineList buildVoucherLines(Map<?, ?> params) {
        String stationName = MapValues.getString("stationName", params);
        String stationAddress = MapValues.getString("stationAddress", params);
        String ownerName = MapValues.getString("ownerName", params);
        String phoneNumber = MapValues.getString("phoneNumber", params);
        String stationId = MapValues.getString("stationId", params);
        String voucherNumber = MapValues.getString("voucherNumber", params);
        String issuedAt = MapValues.getString("issuedAt", params);
        String fuelType = MapValues.getString("fuelType", params);
        String pumpName = MapValues.getString("pumpName", params);
        String carNumber = MapValues.getString("carNumber", params);
        String quantityLiter = MapValues.getString("quantityLiter", params);
        String literPriceMmk = MapValues.getString("literPriceMmk", params);
        String amountMmk = MapValues.getString("amountMmk", params);
        params.get("isReprint");
        // divider as wide as the printable area
        StringBuilder builder = new StringBuilder();
        // Grows the dash run one character at a time while the next candidate still measures at
        // most 360 at size 24. That is the content width between the 12-pixel margins used by
        // printLabelValueLine on the 384-wide page set up in printAndroidVoucher: 12 + 360 + 12 =
        // 384.
        while (measureTextWidth(24, builder.toString().concat("-"), false) <= 360.0F) {
            builder.append("-");
        }
        String divider = builder.toString();
        // If even one dash measures wider than 360, the loop adds nothing, so a single dash is
        // used rather than an empty row.
        if (divider.length() == 0) {
            divider = "-";
        }
        LineList lines = new LineList(10);
        Alignment center = Alignment.CENTER;
        lines.add(new TextLine(stationName, 35, true, 4, center, 32));
        lines.add(new TextLine(stationAddress, 0, false, 0, null, 248));
        lines.add(new TextLine(phoneNumber, 0, false, 0, null, 248));
        lines.add(new TextLine("Staff: ".concat(ownerName), 0, false, 0, null, 248));
        lines.add(new TextLine("SID: ".concat(stationId), 0, false, 0, null, 248));
        lines.add(new TextLine(divider, 0, false, 2, null, 184));
        lines.add(new LabelValueLine("Voucher:", 252, voucherNumber));
        lines.add(new LabelValueLine("Date:", 252, issuedAt));
        lines.add(new TextLine(divider, 0, false, 2, null, 184));
        lines.add(new TextLine(fuelType, 0, true, 0, center, 104));
        lines.add(new LabelValueLine("Pump", 252, pumpName));
        lines.add(new LabelValueLine("Car No", 252, carNumber));
        lines.add(new LabelValueLine("Quantity", 252, quantityLiter.concat(" L")));
        lines.add(new LabelValueLine("Liter Price", 252, literPriceMmk.concat(" MMK")));
        lines.add(new LabelValueLine("Total", 76, amountMmk.concat(" MMK")));
        lines.add(new TextLine(divider, 0, false, 2, null, 184));
        lines.add(new TextLine("Thank you.", 0, false, 12, center, 56));
        lines.add(new TextLine(divider, 0, false, 2, null, 184));
        lines.checkMutable();
        lines.readOnly = true;
        if (lines.length > 0) {
            return lines;
        }
        return LineList.EMPTY;
    }

    // tries each font family in turn until the printer accepts the text
    public static int drawTextWithFallback(Class<?> cls, Object printer, String text, int x, int y, int fontSize, boolean bold) throws PrintException {
        Iterator<String> iterator = FONT_FAMILIES.iterator();
        int result = -1;
        while (iterator.hasNext()) {
            Object[] args = new Object[8];
            args[0] = text;
            String fontName = iterator.next();
            args[1] = x;
            args[2] = y;
            args[3] = fontName;
            args[4] = fontSize;
            args[5] = bold;
            args[6] = Boolean.FALSE;
            args[7] = 0;
            // invokePrinterMethod maps Integer to int and Boolean to boolean, so this looks up
            // drawText(String, int, int, String, int, boolean, boolean, int). Only a negative
            // return code moves on to the next font; an exception thrown by the lookup or by the
            // call propagates at once.
            result = invokePrinterMethod(cls, printer, "drawText", args);
            if (result >= 0) {
                return result;
            }
        }
        // Once every font is rejected, a known printer fault raises its own PrintException here;
        // otherwise the generic failure reports the last font's result code.
        checkPrinterStatus(cls, printer);
        throw new PrintException("print_failed", StringFormat.concat(result, "Failed to draw printer text. Result code: "));
    }

    /**
     * Draws one TextLine wrapped to line.width, starting at y, and returns the vertical space
     * used: the height of each drawn row from drawText plus lineSpacing, then spacingAfter added
     * once. Text that is empty after trimming still draws one empty row.
     */
    public static int printTextLine(Class<?> cls, Object printer, TextLine line, int y) throws PrintException {
        String text = line.text;
        int fontSize = line.fontSize;
        boolean bold = line.bold;
        int maxWidth = line.width;
        String trimmed = StringUtils.trim(text).toString();
        List<String> lines;
        int height;
        if (trimmed.length() != 0) {
            float textWidth = measureTextWidth(fontSize, trimmed, bold);
            float width = maxWidth;
            if (!(textWidth <= width)) {
                ArrayList<String> wrapped = new ArrayList<>();
                Matcher matcher = WHITESPACE.pattern.matcher(trimmed);
                List<String> words;
                // With no whitespace match, the whole trimmed text is one word; otherwise the
                // pieces between matches are collected, plus the piece after the last match.
                if (!matcher.find()) {
                    words = SingletonLists.of(trimmed);
                } else {
                    ArrayList<String> parts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        parts.add(trimmed.substring(start, matcher.start()));
                        start = matcher.end();
                    } while (matcher.find());
                    parts.add(trimmed.substring(start));
                    words = parts;
                }
                String current = "";
                for (String word : words) {
                    if (measureTextWidth(fontSize, word, bold) > width) {
                        // a word wider than the line is broken by characters
                        if (current.length() > 0) {
                            wrapped.add(current);
                            current = "";
                        }
                        ArrayList<String> chunks = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();
                        int length = word.length();
                        // Each character joins the current chunk unless the chunk is non-empty and
                        // the character would push it past width. The length check keeps every
                        // chunk at least one character long, so a single glyph wider than the row
                        // is still emitted on its own. The last chunk becomes its own row and
                        // current stays empty, so the next word starts a fresh row.
                        for (int i = 0; i < length; i++) {
                            char ch = word.charAt(i);
                            String candidate = builder.toString() + ch;
                            if (builder.length() > 0 && measureTextWidth(fontSize, candidate, bold) > width) {
                                chunks.add(builder.toString());
                                builder.setLength(0);
                            }
                            builder.append(ch);
                        }
                        if (builder.length() > 0) {
                            chunks.add(builder.toString());
                        }
                        wrapped.addAll(chunks);
                    } else {
                        String candidate;
                        if (current.length() == 0) {
                            candidate = word;
                        } else {
                            candidate = current + " " + word;
                        }
                        // Words are joined with single spaces while the joined text measures
                        // within width. For example, with width 100 and the candidate "aa bb cc"
                        // measuring 130, "aa bb" is emitted and "cc" starts the next row. current
                        // is never empty when a row is emitted here, because a lone word that
                        // reaches this branch already fits.
                        if (measureTextWidth(fontSize, candidate, bold) <= width) {
                            current = candidate;
                        } else {
                            wrapped.add(current);
                            current = word;
                        }
                    }
                }
                height = 0;
                // Flushes the row still being built; it is empty only when the last word was split
                // into character chunks.
                if (current.length() > 0) {
                    wrapped.add(current);
                }
                lines = wrapped;
            } else {
                lines = SingletonLists.of(trimmed);
                height = 0;
            }
        } else {
            lines = SingletonLists.of(trimmed);
            height = 0;
        }
        for (String part : lines) {
            int x = line.x;
            float partWidth = measureTextWidth(fontSize, part, bold);
            // The alignment is chosen by ordinal: 0 keeps x, 1 centres the row within maxWidth, 2
            // pushes it to the right edge, and any other ordinal throws. For x 12, maxWidth 360
            // and a row 100 wide, centring gives 142 and right alignment gives 272. The aligned x
            // is used only if it is not left of x, so a row wider than maxWidth starts at x.
            int ordinal = line.alignment.ordinal();
            if (ordinal != 0) {
                int aligned;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new UnknownStateException();
                    }
                    aligned = MathUtils.roundToInt(x + maxWidth - partWidth);
                    if (aligned >= x) {
                        x = aligned;
                    }
                } else {
                    aligned = MathUtils.roundToInt((maxWidth - partWidth) / 2.0F + x);
                    if (aligned >= x) {
                        x = aligned;
                    }
                }
            }
            // Each row is drawn at y plus the height already used, so wrapped rows stack downward.
            height += drawTextWithFallback(cls, printer, part, x, y + height, fontSize, bold) + line.lineSpacing;
        }
        return height + line.spacingAfter;
    }

    /**
     * Draws a label and its value and returns the height used. If both fit within 360 together
     * with a 12-pixel gap, they share one row: the label starts at x 12 and the value ends at 372,
     * the right margin of the 384 page. A value 100 wide, for example, starts at 272, and the
     * start is never left of 12. That row's height is the taller of the two draw results plus 8
     * plus spacingAfter.
     */
    public static int printLabelValueLine(Class<?> cls, Object printer, LabelValueLine line, int y) throws PrintException {
        String label = line.label;
        int spacingAfter = line.spacingAfter;
        int fontSize = line.fontSize;
        boolean bold = line.bold;
        float labelWidth = measureTextWidth(fontSize, label, bold);
        String value = line.value;
        float valueWidth = measureTextWidth(fontSize, value, bold);
        if (labelWidth + 12.0F + valueWidth <= 360.0F) {
            // label on the left, value right-aligned on the same row
            int labelHeight = drawTextWithFallback(cls, printer, label, 12, y, fontSize, bold);
            int valueX = MathUtils.roundToInt(372.0F - valueWidth);
            return Math.max(labelHeight, drawTextWithFallback(cls, printer, value, valueX < 12 ? 12 : valueX, y, fontSize, bold)) + 8 + spacingAfter;
        }
        // When the pair is too wide for one row, the label is printed start-aligned and the value
        // end-aligned beneath it. Both go through printTextLine, so either can wrap, and their
        // heights add up.
        int labelHeight = printTextLine(cls, printer, new TextLine(label, fontSize, bold, 0, Alignment.START, 64), y);
        return printTextLine(cls, printer, new TextLine(value, fontSize, bold, 0, Alignment.END, 64), y + labelHeight) + labelHeight + spacingAfter;
    }

    /**
     * Returns normally when the printer reports ready or has no getStatus method. A status equal
     * to one of the PRNSTS_ constants read from cls throws the matching PrintException, and any
     * other status throws a generic print_failed.
     */
    public static void checkPrinterStatus(Class<?> cls, Object printer) {
        try {
            int status;
            try {
                // invokePrinterMethod rethrows reflection exceptions unchanged, so a missing
                // getStatus arrives here as a NoSuchMethodException.
                status = invokePrinterMethod(cls, printer, "getStatus");
            } catch (Exception e) {
                // printers without getStatus() are treated as ready
                if (e instanceof NoSuchMethodException) {
                    return;
                }
                throw e;
            }
            Integer classField = getStaticIntField(cls, "PRNSTS_OK");
            // A missing PRNSTS_OK field counts as 0. Fault constants that cls lacks are skipped,
            // and the faults are tested in order, so a status equal to several constants reports
            // the first of them.
            if (status == (classField != null ? classField.intValue() : 0)) {
                return;
            }
            classField = getStaticIntField(cls, "PRNSTS_OUT_OF_PAPER");
            if (classField == null || status != classField.intValue()) {
                classField = getStaticIntField(cls, "PRNSTS_BUSY");
                if (classField == null || status != classField.intValue()) {
                    classField = getStaticIntField(cls, "PRNSTS_OVER_HEAT");
                    if (classField == null || status != classField.intValue()) {
                        classField = getStaticIntField(cls, "PRNSTS_UNDER_VOLTAGE");
                        if (classField == null || status != classField.intValue()) {
                            classField = getStaticIntField(cls, "PRNSTS_ERR_DRIVER");
                            throw (classField == null || status != classField.intValue())
                                    ? new PrintException("print_failed", StringFormat.concat(status, "Printer is not ready. Status: "))
                                    : new PrintException("printer_driver_error", "Printer driver error occurred.");
                        }
                        throw new PrintException("printer_under_voltage", "Printer battery voltage is too low.");
                    }
                    throw new PrintException("printer_over_heat", "Printer is over heat.");
                }
                throw new PrintException("printer_busy", "Printer is busy.");
            }
            throw new PrintException("out_of_paper", "Printer is out of paper.");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // calls a printer method by reflection; a non-integer result counts as 0
    public static int invokePrinterMethod(Class<?> cls, Object printer, String name, Object... args) {
        // Argument types come from the runtime classes, with Integer and Boolean mapped to their
        // primitives. getMethod needs an exact public match, so a parameter declared as a wider
        // type is not found, and a null argument fails on getClass. Exceptions such as
        // NoSuchMethodException, or an InvocationTargetException wrapping the printer's own error,
        // are rethrown as they are.
        try {
            int length = args.length;
            Class<?>[] types = new Class[length];
            for (int i = 0; i < length; i++) {
                Object arg = args[i];
                Class<?> type;
                if (arg instanceof Integer) {
                    type = int.class;
                } else if (arg instanceof Boolean) {
                    type = boolean.class;
                } else {
                    type = arg.getClass();
                }
                types[i] = type;
            }
            Object result = cls.getMethod(name, types).invoke(printer, args);
            if (result instanceof Integer) {
                return (Integer) result;
            }
            return 0;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses the same lookup and call as invokePrinterMethod, but drops the result and swallows any
     * Exception, while Errors still propagate. It serves the feed and cleanup steps, whose failure
     * must not stop a print or hide an earlier error.
     */
    public static void invokePrinterMethodQuietly(Class<?> cls, Object printer, String name, Object... args) {
        try {
            int length = args.length;
            Class<?>[] types = new Class[length];
            for (int i = 0; i < length; i++) {
                Object arg = args[i];
                Class<?> type;
                if (arg instanceof Integer) {
                    type = int.class;
                } else if (arg instanceof Boolean) {
                    type = boolean.class;
                } else {
                    type = arg.getClass();
                }
                types[i] = type;
            }
            cls.getMethod(name, types).invoke(printer, args);
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Measures in pixels with a fresh Paint on every call, using the sans-serif typeface in bold
     * or normal style, plus fake bold when bold is set. All wrapping and alignment decisions rest
     * on this measurement.
     */
    public static float measureTextWidth(int fontSize, String text, boolean bold) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(bold);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL));
        return paint.measureText(text);
    }

    /**
     * A missing printer class, or a failing no-argument constructor, becomes an sdk_unavailable
     * PrintException; the constructor's message is used when it has one.
     */
    public static void printAndroidVoucher(Map<?, ?> params) {
        try {
            Class<?> printerClass;
            try {
                printerClass = Class.forName("android.device.PrinterManager");
            } catch (ClassNotFoundException e) {
                throw new PrintException("sdk_unavailable", "Urovo printer SDK is not available on this device.");
            }

            Object printer;
            try {
                printer = printerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                String message = e.getMessage();
                throw new PrintException("sdk_unavailable", message == null ? "Urovo printer could not be initialized." : message);
            }

            // The steps run in a fixed order: open, status check, setupPage with width 384,
            // clearPage, draw each row, printPage, then a quiet paperFeed of 96. Every checked
            // step must return 0.
            try {
                checkResult(printerClass, printer, "open printer", invokePrinterMethod(printerClass, printer, "open"));
                checkPrinterStatus(printerClass, printer);
                checkResult(printerClass, printer, "setup printer page", invokePrinterMethod(printerClass, printer, "setupPage", 384, -1));
                checkResult(printerClass, printer, "clear printer page", invokePrinterMethod(printerClass, printer, "clearPage"));

                LineIterator iterator = buildVoucherLines(params).listIterator(0);
                // y starts at the top of the page and grows by the height each row returns, so
                // every row is drawn directly below the previous one.
                int y = 0;
                while (iterator.hasNext()) {
                    ReceiptLine line = iterator.next();
                    int height;

                    if (line instanceof TextLine) {
                        height = printTextLine(printerClass, printer, (TextLine) line, y);
                    } else {
                        if (!(line instanceof LabelValueLine)) {
                            // Only TextLine and LabelValueLine can be drawn; any other ReceiptLine
                            // stops the print.
                            throw new UnknownStateException();
                        }
                        height = printLabelValueLine(printerClass, printer, (LabelValueLine) line, y);
                    }
                    y += height;
                }

                checkResult(printerClass, printer, "print voucher page", invokePrinterMethod(printerClass, printer, "printPage", 0));
                invokePrinterMethodQuietly(printerClass, printer, "paperFeed", 96);
            } finally {
                invokePrinterMethodQuietly(printerClass, printer, "clearPage");
                invokePrinterMethodQuietly(printerClass, printer, "close");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a public static int constant by name; a field that is missing or cannot be read as an
     * int gives null instead of throwing.
     */
    public static Integer getStaticIntField(Class<?> cls, String name) {
        try {
            return cls.getField(name).getInt(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A result of 0 means success. Otherwise the printer status is checked first, so a known
     * fault's specific PrintException wins over the generic message that names the action and the
     * code.
     */
    public static void checkResult(Class<?> cls, Object printer, String action, int result) throws PrintException {
        if (result != 0) {
            checkPrinterStatus(cls, printer);
            throw new PrintException("print_failed", "Failed to " + action + ". Result code: " + result);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call and the cast is erased, so any throwable
        // can be thrown here. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}

/*
 * The voucher's rows in order. Once readOnly is set, add throws.
 */
package unnamed;

import java.util.Arrays;

public final class LineList {
    /**
     * Shared empty list; the static block marks it read-only, so any add on it throws.
     */
    public static final LineList EMPTY = new LineList(0);

    static {
        EMPTY.readOnly = true;
    }

    public ReceiptLine[] rows;
    /**
     * Number of filled slots; rows may be longer, and LineIterator stops here.
     */
    public int length;
    public boolean readOnly;

    public LineList(int capacity) {
        rows = new ReceiptLine[capacity];
    }

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public boolean add(ReceiptLine line) {
        checkMutable();
        if (length == rows.length) {
            // Growing to length*2+1 lets an empty array grow too: capacity 0 becomes 1, then 3,
            // then 7.
            rows = Arrays.copyOf(rows, length * 2 + 1);
        }
        rows[length++] = line;
        return true;
    }

    public LineIterator listIterator(int index) {
        return new LineIterator(this, index);
    }
}

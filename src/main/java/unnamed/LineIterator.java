/*
 * Iterates a LineList's rows from a start index up to its length, not its array's capacity; each
 * call reads the live list, so rows added meanwhile are seen too.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Walks a LineList's rows from a start index.
public final class LineIterator implements Iterator<ReceiptLine> {
    private final LineList list;
    private int index;

    public LineIterator(LineList list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < list.length;
    }

    @Override
    public ReceiptLine next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.rows[index++];
    }
}

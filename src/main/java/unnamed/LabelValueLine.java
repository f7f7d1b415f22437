/*
 * A label with its value, printed on one row when both fit. The values the constructor does not
 * take keep their defaults.
 */
package unnamed;

public final class LabelValueLine implements ReceiptLine {
    public final String label;
    public final String value;
    public final int fontSize = 24;
    public final boolean bold = false;
    public final int spacingAfter = 0;

    public LabelValueLine(String label, int defaults, String value) {
        this.label = label;
        this.value = value;
    }
}

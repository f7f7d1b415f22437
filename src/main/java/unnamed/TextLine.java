/*
 * A row of text drawn within the page's content area, x 12 and width 360. Each set bit of
 * defaults gives the matching argument its default: 8 fontSize (24), 16 bold (false), 64
 * spacingAfter (0), 128 alignment (START).
 */
package unnamed;

public final class TextLine implements ReceiptLine {
    public final String text;
    public final int fontSize;
    public final boolean bold;
    public final int spacingAfter;
    public final Alignment alignment;
    public final int x = 12;
    public final int width = 360;
    public final int lineSpacing = 8;

    public TextLine(String text, int fontSize, boolean bold, int spacingAfter, Alignment alignment, int defaults) {
        this.text = text;
        this.fontSize = (defaults & 8) != 0 ? 24 : fontSize;
        this.bold = (defaults & 16) == 0 && bold;
        this.spacingAfter = (defaults & 64) != 0 ? 0 : spacingAfter;
        this.alignment = (defaults & 128) != 0 ? Alignment.START : alignment;
    }
}

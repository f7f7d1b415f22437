package unnamed;

// A row of the voucher: a TextLine or a LabelValueLine.
public interface ReceiptLine {
}

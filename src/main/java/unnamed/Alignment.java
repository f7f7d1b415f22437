package unnamed;

// printTextLine acts on the ordinal: 0 keeps x, 1 centres, 2 right-aligns.
public enum Alignment {
    START,
    CENTER,
    END
}

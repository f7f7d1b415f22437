package unnamed;

// Builds the Value stored as a Record's kind.
public class ValueWrapper {
    public Value build() {
        return new Value();
    }
}

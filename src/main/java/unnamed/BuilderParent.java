package unnamed;

// What a builder is handed at construction.
public interface BuilderParent {
}

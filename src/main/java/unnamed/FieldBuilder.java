package unnamed;

// Builds the Message stored as a Record's tag.
public class FieldBuilder {
    public Message build() {
        return new Message();
    }
}

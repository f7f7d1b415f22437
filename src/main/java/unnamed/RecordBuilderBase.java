/*
 * Holds the Record being built. Once build() has handed it out, copyOnWrite goes on with a copy,
 * so a built Record never changes.
 */
package unnamed;

public class RecordBuilderBase {
    public Record instance = new Record();
    private boolean built;

    public RecordBuilderBase(BuilderParent builderParent) {
    }

    public final void copyOnWrite() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    public final Record build() {
        built = true;
        return instance;
    }
}

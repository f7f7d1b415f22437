/*
 * Builds a Record step by step. Every setter first calls copyOnWrite and then applies one of
 * Record's static setters to the inherited instance, so copyOnWrite must come before any change.
 * setTagValue and setKindValue take nested builders, build them and store the result, and
 * clearKind removes the kind.
 */
package unnamed;

public final class RecordBuilder extends RecordBuilderBase {
      public RecordBuilder(BuilderParent builderParent) {
        super(builderParent);
      }

      /**
       * The nested builder is built immediately, and its result is stored as the tag.
       */
      public final void setTagValue(FieldBuilder fb) {
        copyOnWrite();
        Record.setTag(fb.build(), instance);
      }

      public final void setPayload(Payload value) {
        copyOnWrite();
        Record.setPayload(instance, value);
      }

      public final void setScore(double value) {
        copyOnWrite();
        Record.setScore(instance, value);
      }

      public final void setTimestamp(long value) {
        copyOnWrite();
        Record.setTimestamp(instance, value);
      }

      public final void setKindValue(ValueWrapper value) {
          copyOnWrite();
          Record.setKind(instance, value.build());
      }

      public final void setKind(Value value) {
        copyOnWrite();
        Record.setKind(instance, value);
      }

      public final void clearKind() {
        copyOnWrite();
        Record.clearKind(instance);
      }

      public final void setName(String value) {
        copyOnWrite();
        Record.setName(instance, value);
      }

      public final void setDescription(String value) {
        copyOnWrite();
        Record.setDescription(instance, value);
      }
}

/*
 * The message a RecordBuilder builds; its static setters change one field each.
 */
package unnamed;

public final class Record implements Cloneable {
    public Message tag;
    public Payload payload;
    public double score;
    public long timestamp;
    public Value kind;
    public String name;
    public String description;

    /**
     * A shallow copy via Object.clone: tag, payload and kind objects are shared with the original,
     * while later assignments to either record's fields stay separate.
     */
    public Record copy() {
        try {
            return (Record) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while Record implements Cloneable; rethrowing unchecked keeps copy
            // free of a throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the value first and the record second, unlike the other setters.
     */
    public static void setTag(Message value, Record record) {
        record.tag = value;
    }

    public static void setPayload(Record record, Payload value) {
        record.payload = value;
    }

    public static void setScore(Record record, double value) {
        record.score = value;
    }

    public static void setTimestamp(Record record, long value) {
        record.timestamp = value;
    }

    public static void setKind(Record record, Value value) {
        record.kind = value;
    }

    /**
     * Leaves kind null, the same as a Record that never had one set.
     */
    public static void clearKind(Record record) {
        record.kind = null;
    }

    public static void setName(Record record, String value) {
        record.name = value;
    }

    public static void setDescription(Record record, String value) {
        record.description = value;
    }
}

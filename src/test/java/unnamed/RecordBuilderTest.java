/*
 * Checks that each RecordBuilder setter reaches its Record field and that, once build() has
 * returned a record, later setter calls change a copy instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RecordBuilderTest {
    @Test
    public void buildsEveryFieldAndLeavesABuiltRecordUnchanged() {
        RecordBuilder builder = new RecordBuilder(null);
        Payload payload = new Payload();
        Value kind = new Value();
        builder.setTagValue(new FieldBuilder());
        builder.setPayload(payload);
        builder.setScore(0.5);
        builder.setTimestamp(1700000000L);
        builder.setKind(kind);
        builder.setName("fuel");
        builder.setDescription("Octane 92");
        Record first = builder.build();

        assertNotNull(first.tag);
        assertSame(payload, first.payload);
        assertEquals(0.5, first.score, 0);
        assertEquals(1700000000L, first.timestamp);
        assertSame(kind, first.kind);
        assertEquals("fuel", first.name);
        assertEquals("Octane 92", first.description);

        builder.setName("diesel");
        builder.clearKind();
        Record second = builder.build();
        // The setter call after the first build forced a copy, so the second build is a new object
        // and first keeps fuel and its kind.
        assertNotSame(first, second);
        assertEquals("fuel", first.name);
        assertSame(kind, first.kind);
        assertEquals("diesel", second.name);
        assertNull(second.kind);
        // The copy is shallow, so payload, not set again, is the same object.
        assertSame(payload, second.payload);

        // setKindValue stores a freshly built Value; second, already handed out, keeps its null
        // kind.
        builder.setKindValue(new ValueWrapper());
        assertNotNull(builder.build().kind);
        assertNull(second.kind);
    }
}

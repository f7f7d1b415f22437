/*
 * Feeds kotlin Results to a ReplyContinuation built with a sink that collects what it sends and an
 * int kind, then checks the one List each invoke sends. Kinds 0 and 1 unpack a ResultException
 * into its code, message and details. Kind 2 describes a failure by class name, toString and stack
 * trace. Kinds 5, 6 and 9 forward the success value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;

import org.junit.Test;

public class ReplyContinuationTest {
    private final List<Object> sent = new ArrayList<>();
    private final ResultException failure = new ResultException("denied", "Not allowed", 7);

    private List<?> invoke(int kind, Result result) {
        sent.clear();
        // Each invoke must return Unit and send exactly one message, which is a List.
        assertSame(Unit.INSTANCE, new ReplyContinuation(sent::add, kind).invoke(result));
        assertEquals(1, sent.size());
        return (List<?>) sent.get(0);
    }

    @Test
    public void kindsZeroAndOneSendTheSuccessAndUnpackAResultException() {
        // Kind 0 drops the success value and sends a list holding only null; kind 1 sends the
        // value itself.
        assertEquals(Collections.singletonList(null), invoke(0, Result.success("ignored")));
        assertEquals(Arrays.asList("denied", "Not allowed", 7), invoke(0, Result.failure(failure)));
        assertEquals(Collections.singletonList("value"), invoke(1, Result.success("value")));
        assertEquals(Arrays.asList("denied", "Not allowed", 7), invoke(1, Result.failure(failure)));
    }

    @Test
    public void otherKindsDescribeEveryFailureGenerically() {
        List<?> reply = invoke(2, Result.failure(failure));
        assertEquals("ResultException", reply.get(0));
        assertEquals("unnamed.ResultException: Not allowed", reply.get(1));
        assertTrue((String) reply.get(2), ((String) reply.get(2)).startsWith("Cause: null, Stacktrace: unnamed.ResultException: Not allowed\n\tat "));
        assertEquals(Collections.singletonList(null), invoke(3, Result.success("ignored")));
    }

    @Test
    public void kindsFiveAndUpForwardTheirMessageType() {
        List<String> values = Arrays.asList("a", "b");
        ReplyPayload payload = new ReplyPayload();
        ResultMessage message = new ResultMessage();
        assertEquals(Collections.singletonList(values), invoke(5, Result.success(values)));
        assertEquals(Collections.singletonList(payload), invoke(6, Result.success(payload)));
        assertEquals(Collections.singletonList(message), invoke(9, Result.success(message)));
        // Kind 9 accepts only a ResultMessage: a ReplyPayload fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> invoke(9, Result.success(payload)));
    }
}

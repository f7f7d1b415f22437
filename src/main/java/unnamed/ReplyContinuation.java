/*
 * Completes a Flutter message-channel call by turning a kotlin Result into the list sent through
 * reply. kind, fixed at construction, picks one branch of the switch; each branch normally sends
 * one reply and returns Unit. A success is sent as a one-element list and a failure as a
 * three-element list.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

public final class ReplyContinuation implements Callback {
    /**
     * Selects the branch in invoke; values outside 0 to 6 use the default branch.
     */
    public final int kind;
    public final BasicMessageChannel.Reply reply;

    public ReplyContinuation(BasicMessageChannel.Reply reply, int kind) {
        this.kind = kind;
        this.reply = reply;
    }

    /**
     * obj must be a kotlin Result, or the cast throws ClassCastException. The error is read from
     * the unboxed value before any success value is used.
     */
    @Override
    public final Object invoke(Object obj) {
        List list;
        switch (kind) {
            case 0: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {

                    // A ResultException supplies its own code, errorMessage and details. Any other
                    // throwable is described by its simple class name, its toString, and a string
                    // joining its cause with the full stack trace from Log.
                    if (error instanceof ResultException) {
                        ResultException resultException = (ResultException) error;
                        list = ArrayLists.listOf(new Object[] { resultException.code, resultException.errorMessage, resultException.details });
                    } else {
                        list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                        });
                        }
                        reply.reply(list);
                } else {
                    // This branch ignores any success value and replies with a single null.
                    reply.reply(SingletonLists.of(null));
                }
                return Unit.INSTANCE;
            }
            // Encodes errors as kind 0 does, but a success forwards the value itself.
            case 1: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {
                    if (error instanceof ResultException) {
                        ResultException resultException = (ResultException) error;
                        list = ArrayLists.listOf(new Object[] { resultException.code, resultException.errorMessage, resultException.details });

                    } else {
                        list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                        });
                    }
                    reply.reply(list);
                } else {
                    // With no exception the Result is a success, so the unboxed value is sent as
                    // it is, possibly null.
                    Object value = ((Result) obj).unbox_impl();
                    reply.reply(SingletonLists.of(Result.isFailure_impl(value) ? null : value));
                }
                return Unit.INSTANCE;
            }
            // Kinds 2 to 4 differ from kind 0 only in that a ResultException is not unpacked:
            // every error, ResultException included, becomes the three generic strings.
            case 2: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {
                    list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                    });
                    reply.reply(list);
                } else {
                        reply.reply(SingletonLists.of(null));
                    }
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {

                    list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                    });
                    reply.reply(list);
                } else {
                    reply.reply(SingletonLists.of(null));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {

                    list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                    });
                    reply.reply(list);
                } else {
                    reply.reply(SingletonLists.of(null));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {

                    list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                    });
                    reply.reply(list);
                } else {
                    Object value = ((Result) obj).unbox_impl();
                    // Kind 5 casts the success value to List, so a success carrying another type
                    // throws ClassCastException instead of replying.
                    List values = (List) (Result.isFailure_impl(value) ? null : value);
                    reply.reply(SingletonLists.of(values));
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {

                    list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                    });
                    reply.reply(list);
                } else {
                    Object value = ((Result) obj).unbox_impl();
                    // Kind 6 does the same with a cast to ReplyPayload.
                    reply.reply(SingletonLists.of((ReplyPayload) (Result.isFailure_impl(value) ? null : value)));
                }
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = Result.exceptionOrNull_impl(((Result) obj).unbox_impl());
                if (error != null) {

                    list = ArrayLists.listOf(new String[] {
                            error.getClass().getSimpleName(),
                            error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
                    });
                    reply.reply(list);
                } else {
                    Object value = ((Result) obj).unbox_impl();
                    // The default branch casts to ResultMessage, with the same ClassCastException
                    // for any other type.
                    reply.reply(SingletonLists.of((ResultMessage) (Result.isFailure_impl(value) ? null : value)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}

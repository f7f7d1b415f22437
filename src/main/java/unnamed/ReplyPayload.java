package unnamed;

// A message sent in reply to a message-channel call.
public class ReplyPayload {
}

package unnamed;

// The state a ResetListener is handed on a reset.
public final class ResetState {
}

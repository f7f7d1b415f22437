package unnamed;

// Told when a reset happens.
public interface ResetListener {
    void onReset(ResetState resetState);
}

package protocol;

/**
 * EventBus event: how many face checks the current face flow has left, posted when the server's
 * face init answers.
 */
public class PayCallbackResult {
    /**
     * Kept as the face init answer gave it; no range is checked.
     */
    private final int faceTimes;

    public PayCallbackResult(int faceTimes) {
        this.faceTimes = faceTimes;
    }

    public int getFaceTimes() {
        return faceTimes;
    }
}

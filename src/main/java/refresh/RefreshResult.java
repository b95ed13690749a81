package refresh;

/**
 * A stage of the red packet home's refresh that has finished; the blocks of the next stage show
 * their content once it is posted.
 */
public class RefreshResult {
    private final int stage;

    public RefreshResult(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return stage;
    }
}

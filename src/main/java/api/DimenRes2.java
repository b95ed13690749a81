package api;

/**
 * Texts that a classics refresh header or footer shows in each of its states.
 */
public interface DimenRes2 {
    /**
     * Each setter replaces the text the view shows in that state.
     */
    void setTextPulling(String text);

    void setTextRelease(String text);

    void setTextLoading(String text);

    void setTextRefreshing(String text);

    void setTextFinish(String text);

    void setTextFailed(String text);

    void setNoMoreDataText(String text);
}

package presenter;

/**
 * A light item that a surface light effect hands its unhandled state codes and its bounds on to.
 */
public interface BasePresenter {

    void onStateChanged(int state);

    void updateBounds(float left, float top, float width, float height);
}

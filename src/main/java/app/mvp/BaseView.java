package app.mvp;

/**
 * The view contract under the name its users import; the same type as mvp.BaseView.
 */
public interface BaseView extends mvp.BaseView {
}

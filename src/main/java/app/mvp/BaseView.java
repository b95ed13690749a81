package app.mvp;

/**
 * The view contract under the name its users import; the same type as app.presenter.BaseView.
 */
public interface BaseView extends app.presenter.BaseView {
}

package app.mvp;

/**
 * The presenter base under the name its users import; the same class as mvp.BasePresenter.
 *
 * @param <T> 实现view能力的类
 */
public class BasePresenter<T extends BaseView> extends mvp.BasePresenter<T> {

    public BasePresenter(T view) {
        super(view);
    }
}

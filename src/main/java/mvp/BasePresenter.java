/*
 * Holds the view a presenter works with. detachView sets it to null, so code running later must
 * check view before using it.
 */
package mvp;

import com.vivo.robust.ChangeQuickRedirect;

/**
 * 展示层基类
 *
 * @param <T> 实现view能力的类
 */
public class BasePresenter<T extends BaseView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected T view;


    public BasePresenter(T view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}

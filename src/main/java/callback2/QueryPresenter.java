/*
 * Abstract presenter typed to QueryView; its constructor only forwards the view to BasePresenter.
 */
package callback2;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class QueryPresenter extends BasePresenter<QueryView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryPresenter(QueryView queryView) {
        super(queryView);
    }
}

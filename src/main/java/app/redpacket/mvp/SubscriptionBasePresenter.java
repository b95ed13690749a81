/*
 * Abstract presenter fixed to SubscriptionView that passes the view to BasePresenter and adds only
 * the static redirect field.
 */
package app.redpacket.mvp;

import com.vivo.robust.ChangeQuickRedirect;

import app.mvp.BasePresenter;

public abstract class SubscriptionBasePresenter extends BasePresenter<SubscriptionView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SubscriptionBasePresenter(SubscriptionView subscriptionView) {
        super(subscriptionView);
    }
}

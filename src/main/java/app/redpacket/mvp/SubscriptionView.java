/*
 * View callbacks for subscription screens: hiding the loader, rendering a fetched list or a list
 * error, signalling a successful subscribe, and updating a switch button with a checked state and
 * a message.
 */
package app.redpacket.mvp;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.vivo.wallet.redpacket.bean.SubscriptionInfoListResponse;

/**
 * 订阅信息获取
 *  view 定义
 */
public interface SubscriptionView extends app.mvp.BaseView {

    void hideLoading();

    void showSubscriptionList(SubscriptionInfoListResponse.SubscriptionInfoListData subscriptionListData);

    void onSubscribeSuccess();

    void showSubscriptionError();

    void updateSubscribeButton(VLoadingMoveBoolButton switchButton, boolean isChecked, String message);
}

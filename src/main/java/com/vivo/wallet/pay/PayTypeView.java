/*
 * View type PayTypePresenter is bound to. It shows a QueryPayTypeResponse and dismisses its
 * loading state.
 */
package com.vivo.wallet.pay;

import com.vivo.wallet.resources.bean.QueryPayTypeResponse;

import mvp.BaseView;

public interface PayTypeView extends BaseView {
    void dismissLoading();

    void showPayTypes(QueryPayTypeResponse queryPayTypeResponse);
}

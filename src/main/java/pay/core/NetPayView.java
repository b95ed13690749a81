/*
 * Net pay view contract: it supplies an Activity, starts a net payment from three strings, a flag
 * and an int, and receives a NetPayResponse.
 */
package pay.core;

import android.app.Activity;

import com.vivo.wallet.pay.bean.response.NetPayResponse;

import mvp.BaseView;

public interface NetPayView extends BaseView {
    Activity getActivity();

    void onNetPayResponse(NetPayResponse netPayResponse);

    void startNetPay(String first, String second, String third, boolean flag, int value);
}

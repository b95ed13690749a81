/*
 * Decides whether the pay view should be closed for a given fragment type. It posts a
 * cashier-config request with a fixed "ids" parameter, tagged with the fragment. When the returned
 * config's white list contains that fragment type, it calls onPayClosed on the view. Any failure
 * is only logged.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.CashierConfigResult;

import java.util.HashMap;
import java.util.Map;

import callback.NoOpResultCallback;
import app.net3.ProxyPostRequest;
import pay.core.BasePayPresenter;
import pay.core.BasePayView;

public class CashierConfigPresenter extends BasePayPresenter {

    public CashierConfigPresenter(BasePayView view) {
        super(view);
    }

    @Override
    public void showFragment(Fragment fragment, String fragmentType) {
        // No request is sent when the type is empty, the fragment is null, or its activity is no
        // longer alive.
        if (TextUtils.isEmpty(fragmentType) || fragment == null || !ActivityUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", "10446");
        ProxyPostRequest.create(CashierConfigResult.class)
                .setTag(fragment)
                .addQueryParams(map)
                .setResponseCallback(new NoOpResultCallback<CashierConfigResult>() {
                    @Override
                    public void onSuccess(CashierConfigResult result) {
                        if (view != null) {
                            // A null result or null data counts as not whitelisted, so the view
                            // stays open.
                            if (result != null && result.getData() != null && result.getData().isInWhiteList(fragmentType)) {
                                LogUtils2.i("CashierConfigPresenter", "showBookKeeperEntry:");
                                view.onPayClosed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.i("CashierConfigPresenter", "queryBookKeeperEntryWhiteList:" + e.getMessage());
                    }
                })
                .executePost();
    }

}

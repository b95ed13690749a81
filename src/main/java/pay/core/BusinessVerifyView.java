/*
 * Business verification view contract: onBusinessVerify takes two strings and a
 * BusinessVerifyResult, while onBusinessVerifyResult takes the result alone.
 */
package pay.core;

import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;

import mvp.BaseView;

public interface BusinessVerifyView extends BaseView {
    void onBusinessVerify(String first, String second, BusinessVerifyResult businessVerifyResult);

    void onBusinessVerifyResult(BusinessVerifyResult businessVerifyResult);
}

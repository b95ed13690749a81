/*
 * Open-platform view contract: it supplies an Activity and receives a start notice, int code and
 * status updates, failures as a message plus code or as a CommonException, and an
 * OpenPlatformResponse.
 */
package pay.core;

import android.app.Activity;

import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;

import mvp.BaseView;

public interface OpenPlatformView extends BaseView {
    Activity getActivity();

    void onPlatformCode(int code);

    void onPlatformException(CommonException commonException);

    void onPlatformFail(String message, int code);

    void onPlatformResponse(OpenPlatformResponse openPlatformResponse);

    void onPlatformStart();

    void onPlatformStatus(int status);
}

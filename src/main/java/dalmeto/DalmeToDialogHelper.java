/*
 * Shows or queries a guest security dialog through a service that is looked up by ARouter path on
 * every call. When the lookup yields null, each method logs a warning and returns early. In that
 * case the callback is never invoked, so callers waiting on onComplete or onCancel get nothing.
 */
package dalmeto;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.route.DalmeToDialogService;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;

public class DalmeToDialogHelper {

    /**
     * 显示带信息的访客安全弹窗
     */
    public static void showDalmeToDialog(Activity activity, String message,DalmeToCallback guestCallback){
        // This variant passes a message to showGuestDialogForUrl, while the listener variant calls
        // showGuestDialog without one.
        DalmeToDialogService guestService = (DalmeToDialogService) ARouter.getInstance().build("/guest/security_dialog").navigation();
        if (guestService == null) {
            LogUtils2.w("CoreDalmeToDialogHelper", "showDalmeToDialog service is null");
            return;
        }
        guestService.showGuestDialogForUrl(activity, message, guestCallback);
    }
    /**
     * 显示访客安全弹窗并回调监听
     */
    public static void showDalmeToDialogWithListener(Activity activity, DalmeToCallback guestCallback){
        DalmeToDialogService guestService = (DalmeToDialogService) ARouter.getInstance().build("/guest/security_dialog").navigation();
        if (guestService == null) {
            LogUtils2.w("CoreDalmeToDialogHelper", "showDalmeToDialog service is null");
            return;
        }
        guestService.showGuestDialog(activity,guestCallback);
    }

    /**
     * 弹窗是不是已经显示
     */
    public static boolean tryShowDalmeToDialog(Activity activity){
        // Returns false without consulting the service for that package variant or when the
        // activity is no longer alive. Otherwise it returns what the service reports for
        // isDialogShowing and shows nothing itself.
        if (AppVariant.isFengRongPackage()) {
            return false;
        }

        if (!ActivityUtils.isActivityAlive(activity)) {
            return false;
        }

        DalmeToDialogService guestService = (DalmeToDialogService) ARouter.getInstance().build("/guest/security_dialog").navigation();
        if (guestService == null) {
            LogUtils2.w("CoreDalmeToDialogHelper", "showDalmeToDialog service is null");
            return false;
        }
        return guestService.isDialogShowing(activity);
    }
}

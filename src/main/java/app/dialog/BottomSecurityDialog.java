/*
 * Shows a dialog anchored to the bottom of the screen at full width, with its window raised by a
 * margin dimension and lowered by the navigation bar height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.NavigationUtils;

import animation5.DensityUtils;

import res.Dimens;

public class BottomSecurityDialog extends Dialog {

    public BottomSecurityDialog(@NonNull Context context) {
        super(context, DensityUtils.getDensityLevel());
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (null != lp) {
                try {
                    // Removing the decor view's default padding lets the MATCH_PARENT width reach
                    // both screen edges; a failure here is only logged and the rest of the layout
                    // setup still runs.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    AppLog.d("BottomSecurityDialog", "window.getDecorView() is null");
                }
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                int navigationBarHeight = NavigationUtils.getNavigationBarHeight(context);
                int extra = context.getResources().getDimensionPixelSize(Dimens.security_dialog_bottom_margin);
                // With bottom gravity, y counts upward from the bottom edge, so a 48 px margin and
                // a 126 px navigation bar give y = -78, moving the window 78 px down.
                lp.y = extra - navigationBarHeight;
                window.setAttributes(lp);
                AppLog.d("BottomSecurityDialog", "bottomMargin =" + extra);
                AppLog.d("BottomSecurityDialog", "NavigationBar Height =" + navigationBarHeight);
                AppLog.d("BottomSecurityDialog", "wlp.y=" + lp.y);
            }
        }
    }

}

/*
 * Alert dialog base that, on the device model RomUtils.isPd2236Model checks, sets a custom window
 * animation right after construction and applies WidgetStyleUtils dialog styling after every show.
 * Each step is skipped when the patch redirect reports the call as handled.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import app.res3.AttrRes2;
import animation5.WidgetStyleUtils;

import com.torviria.widget.dialog.VAlertDialog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.RomUtils;

/**
 * 自定义BaseDialog ， 主要用于统一的 自定义 WindowAnimations
 */
public class BaseDialog extends VAlertDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        applyWindowAnimations();
    }

    @SuppressLint("ResourceType")
    private void applyWindowAnimations() {
        // Exits when the patch handles the call, on any other model, or when no window exists, so
        // setWindowAnimations is never called on null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4243, new Class[0], Void.TYPE).isSupported || !RomUtils.isPd2236Model() || getWindow() == null) {
            return;
        }
        getWindow().setWindowAnimations(AttrRes2.dialogWindowAnimation);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        WidgetStyleUtils.applyDialogStyle(this);
    }
}

/*
 * Shows a prompt asking the user to complete real-name verification and relays the outcome of a
 * real-name check run by a RealNamePresenter. The helper implements OrderView: showOrder branches
 * on a type code to show the prompt, toast an error or run a completion callback. onStart and
 * onFinish toggle a loading indicator. The constructor starts a check at once. The prompt is built
 * on first use and reused, and its buttons and back key each send a tracking event. dismiss
 * detaches the presenter and closes the prompt.
 */
package raldador;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.R;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

import callback2.OrderView;
import callback2.Callback2;

import app.raldador.presenter.RealNamePresenter;

public class RealNameDialogHelper implements OrderView {
    private final Activity activity;
    private final RealNamePresenter presenter;
    /**
     * Created on first show and reused afterwards, so its listeners are attached only once.
     */
    private VAlertDialog dialog;

    /**
     * Passed to the presenter with every real-name info load.
     */
    private final String bizType;

    /**
     * Sent as source_page with both the exposure and the button tracking events.
     */
    private final String sourcePage;

    /**
     * Creating the helper triggers a check with no callback and no forced refresh. The presenter
     * must exist before that call, which is why it is assigned first.
     */
    public RealNameDialogHelper(Activity activity, String bizType, String sourcePage) {
        this.activity = activity;
        this.bizType = bizType;
        this.sourcePage = sourcePage;
        presenter = new RealNamePresenter(this);
        startRealNameAuth(null, false);
    }

    /**
     * Sends the localized label of the chosen button, so the reported name follows the string
     * resources.
     */
    private void reportButtonClick(String buttonName) {
        Map<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        params.put("source_page", sourcePage);
        DataReporter.trackTraceEventWithParams("966|002|01|033", params, 1);
    }

    private void showRealNameDialog() {
        // When the activity is not alive, neither the dialog nor the exposure event is produced.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (dialog == null) {
            VAlertDialogBuilder builder = new VAlertDialogBuilder(activity, -2);
            builder.setTitle(R.string.app_setting_paylock_realname_dialog_title);
            View view = activity.getLayoutInflater().inflate(R.layout.layout_realname_dialog_content, null);
            builder.setView(view);
            builder.setPositiveButton(R.string.app_setting_paylock_realname_dialog_btn1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    // The dialog is cancelled before the launch attempt, so it closes even if
                    // starting the account activity fails.
                    di.cancel();
                    try {
                        Intent intent = new Intent();
                        //真人认证界面的url
                        Uri uri = Uri.parse("bbkaccount://account.evmerel.com/realNameNewWebActivity?clientId=24");
                        intent.setData(uri);
                        intent.setPackage("com.evmerel.account");
                        // The launch goes to another package, so the new-task flag is added. Any
                        // launch failure is only logged, and the click is still reported.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils2.error("ShowRealNameHelper", "start account real name fail:", e);
                    }
                    //上报事件
                    reportButtonClick(activity.getString(R.string.app_setting_paylock_realname_dialog_btn1));
                }
            });
            builder.setNegativeButton(R.string.app_setting_paylock_realname_dialog_btn2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    di.cancel();
                    //上报事件
                    reportButtonClick(activity.getString(R.string.app_setting_paylock_realname_dialog_btn2));
                }
            });
            dialog = builder.create();
            // Back is handled only on key release and is reported with the negative button's
            // label. Returning true consumes the event, so default back handling does not also
            // run.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface di, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        di.cancel();
                        reportButtonClick(activity.getString(R.string.app_setting_paylock_realname_dialog_btn2));
                        return true;
                    }
                    return false;
                }
            });
            // Outside touches are ignored, so every close goes through a button or the back key,
            // and each of those is reported.
            dialog.setCanceledOnTouchOutside(false);
        }
        // A reused dialog may already be visible, so it is not shown twice. The exposure event
        // below is still sent on every call.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("source_page", sourcePage);
        DataReporter.trackTraceEventWithParams("966|001|02|033", params, 1);
    }

    @Override
    public void onStart() {
        // Only BaseActivity hosts get a loading indicator. Other activities see nothing.
        if (ActivityUtils.isActivityAlive(activity)
                && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void onFinish() {
        if (ActivityUtils.isActivityAlive(activity)
                && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    @Override
    public void showOrder(int type, String msg, Callback2 onFinished) {
        // Type 0 opens the prompt. Type -1 toasts msg, or a default failure text when msg is
        // empty. Type 1 runs the callback only when one was given and the activity is alive. Any
        // other type does nothing.
        if (type == 0) {
            showRealNameDialog();
        } else if (type == -1) {
            ToastUtils.show(TextUtils.isEmpty(msg) ? activity.getString(R.string.app_raldador_get_info_failuer) : msg);
        } else if (type == 1) {
            if (onFinished != null && ActivityUtils.isActivityAlive(activity)) {
                onFinished.onComplete();
            }
        }
    }

    public void startRealNameAuth(Callback2 onFinished, boolean isForceRefreshFidInfo) {
        int versionCode = AppUtils.getAppVersionCode(activity, "com.evmerel.account");
        // The check runs only for account app versions above 6070100. For example, 6070100
        // completes the callback at once without loading, while 6070101 asks the presenter.
        if (versionCode <= 6070100) {
            LogUtils2.info("ShowRealNameHelper", "showRealNameDialog accountApkVersion is low: " + versionCode);
            // 账户版本过低，直接完成
            if (onFinished != null) {
                onFinished.onComplete();
            }
        } else {
            presenter.loadRealNameInfo(bizType, onFinished, isForceRefreshFidInfo);
        }
    }

    /**
     * Detaches the view from the presenter first, then cancels the dialog only if it is showing.
     */
    public void dismiss() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}

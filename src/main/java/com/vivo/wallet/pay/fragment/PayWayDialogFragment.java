/*
 * Shows the pay-way chooser as a dialog fragment reached by router path. A PayWayDealer does the
 * list work, while this class handles the lifecycle, the dialog and key handling. onAttach keeps
 * the context, and onCreate builds the dealer with the callback set beforehand, registers for bus
 * events and reads the arguments. onCreateDialog builds the PayDialog and list that
 * applyConfiguration later restyles. Query responses, the end of loading and bind-card events all
 * pass straight to the dealer, and onDestroy unregisters from the bus and cancels the dealer's
 * request.
 */
package com.vivo.wallet.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.PayTypeView;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.util.PayWayDealer;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;

import app.cashier.presenter.PayWayPresenter;

import app.callback2.PayTypeCallback;

import app.event2.BillDetailItem;

import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;

import app.sheet.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pay/PayWayDialogFragment")
public class PayWayDialogFragment extends SecurityDialogFragment implements PayTypeView {

    /**
     * Each method first asks PatchProxy with this field and its own method number; when the result
     * reports isSupported, the method returns at once (with the proxy's result where it returns a
     * value) and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate, so every method that uses it unguarded must not run before onCreate;
     * only applyConfiguration checks it for null.
     */
    private PayWayDealer presenter;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog needs it to build
     * the PayDialog and the selector drawables.
     */
    private Context context;

    /**
     * This and listView are created only in onCreateDialog, and applyConfiguration relies on both
     * existing.
     */
    private PayDialog dialog;

    private ListView listView;

    /**
     * Read from the arguments in onCreate; when null or empty, the dialog title falls back to the
     * payWayTitle string resource.
     */
    private String payWayTitle;

    /**
     * Handed to the dealer in onCreate, so it must be set through setCallback before then;
     * reassigning it afterwards does not change the reference the dealer already holds.
     */
    public PayTypeCallback callback;

    /**
     * Runs only when night mode is supported: the dialog is updated for the new configuration, the
     * list gets a fresh highlight selector, and the dealer, once it exists, reloads the pay ways.
     */
    private void applyConfiguration(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8167, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isNightModeSupported()) {
            dialog.updateForConfiguration(newConfig);
            listView.setSelector(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ValueIds.colorShadow)));
            if (presenter != null) {
                presenter.reloadPayWays();
            }
        }
    }


    @Override
    public void showPayTypes(QueryPayTypeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8162, new Class[]{QueryPayTypeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parsing and display of the response are left entirely to the dealer.
        presenter.onQueryPayTypeResponse(response);
    }

    public void setCallback(PayTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        LogUtils2.log("PayWayDialogFragment", "dismiss");
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The end of loading is the point at which the dealer is asked to show its pay-way toast;
        // this view keeps no loading state of its own.
        presenter.showPayWayToast();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8157, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    /**
     * EventBus delivers this on the main thread, and only while the fragment is registered, which
     * is between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardEvent(BillDetailItem event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8160, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onBindCardEvent(event);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8165, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        LogUtils2.log("PayWayDialogFragment", "cancel");
        // When the dealer is set to finish the activity, a cancel reports nothing; otherwise the
        // dealer notifies the pay-way selection.
        if (!presenter.shouldFinishActivity) {
            presenter.notifyPayWaySelected();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 8161, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        applyConfiguration(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8158, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without this registration onBindCardEvent is never called; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new PayWayDealer(getActivity(), this, callback);
        // The PayWayPresenter is attached before parseArguments and restoreQueryResponse run, so
        // those calls see a complete dealer.
        presenter.presenter = new PayWayPresenter(this);
        presenter.parseArguments();
        presenter.restoreQueryResponse();

        Bundle arguments = getArguments();
        if (arguments != null) {
            BaseRequestParams baseRequestParams = arguments.getParcelable("com.vivo.wallet.ikey.PAYWAY_PARAMS_KEY");
            // A bind-card source of 0 or less stores nothing; a positive source is stored, with
            // its extra info, in the shared BindCardExtraInfoManager under that source.
            if (baseRequestParams != null && baseRequestParams.getBindCardSource() > 0) {
                BindCardExtraInfoManager.getInstance().putBindCardExtraInfo(baseRequestParams.getBindCardSource(), baseRequestParams.getExtraInfo());
            }
            payWayTitle = arguments.getString("com.vivo.wallet.ikey.paywaytitle");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8159, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        LayoutInflater inflater = getLayoutInflater();

        View mView = inflater.inflate(PayResourceIds2.dialogPayWay, null, false);
        dialog = new PayDialog(context);
        dialog.setTitleText(TextUtils.isEmpty(payWayTitle) ? context.getString(ResourceIds.payWayTitle) : payWayTitle);
        dialog.setContentView(mView);

        // Edge-to-edge is set before applyContentView so the window style is applied on top of
        // it.
        if (NavigationUtils.isImmersiveV2Supported()) {
            dialog.setEdgeToEdge(true);
        }
        dialog.applyContentView();
        // The dealer sets up its part of the inflated view before the list is looked up and styled
        // here.
        presenter.initView(mView);

        listView = mView.findViewById(PayResourceIds.payWayList);
        listView.setSelector(new ClickHighlightDrawable(context, BaseLib.getContext().getColor(ValueIds.colorSurface)));
        AccessibilityUtils.setClassNameToView(listView);
        // The close button dismisses through the dealer rather than closing the dialog directly.
        dialog.setCloseButtonListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8168, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.dismissPayWayDialog();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 8169, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                // Back key released
                if (getActivity() != null && keyCode == 4 && event.getAction() == 1) {
                    // When the dealer wants the activity finished, back finishes it instead of
                    // only closing the dialog; otherwise the dialog is dismissed through the
                    // dealer.
                    if (presenter.shouldFinishActivity) {
                        getActivity().finish();
                    } else {
                        LogUtils2.log("PayWayDialogFragment", "click back");
                        presenter.dismissPayWayDialog();
                    }
                    // Returning true consumes the release so the dialog's own back handling does
                    // not also act on it; key-down and other keys return false.
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, and the dealer is then asked to
        // cancel its pending request.
        EventBus.getDefault().unregister(this);
        presenter.cancelRequest();
    }

}

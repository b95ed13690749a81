/*
 * Base screen for activities that split their setup into three hooks. onCreate runs the base
 * setup, drops the title bar, records itself in currentActivity, then calls initView before
 * initData. Every click is routed through onClick, which ignores fast repeat taps on the same view
 * id before passing the view to initClick. Each implemented method first offers the call to
 * PatchProxy.proxy and, if the result reports isSupported, returns that result instead of running
 * its own body.
 */
package com.vivo.wallet.bankcard.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.UserInfoManager;

public abstract class BasePersonActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static and shared by all instances; every PatchProxy.proxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate; it is set before initView and initData run, so subclasses can use it
     * from those hooks.
     */
    protected BasePersonActivity currentActivity;

    /**
     * 获取当前Activity名字
     *
     * @return 返回一个String，标识Activity名字
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1079, new Class[0], String.class);
        // The fallback uses the runtime class, so each subclass gets its own fully qualified name
        // as its tag rather than this base class's name.
        return result.isSupported ? (String) result.result : getClass().getName();
    }

    /**
     * 获取用户信息
     *
     * @return 返回一个AccountInfo，用户信息对象
     */
    public AccountInfo getUserInfoData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1077, new Class[0], AccountInfo.class);
        return result.isSupported ? (AccountInfo) result.result : UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * 监听{@link View}点击事件的统一回调
     *
     * @param view 被点击的{@link View}
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1078, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check is keyed by view id, so a repeat tap on the same id is dropped and initClick
        // does not run twice for it, while a tap on a different view still goes through.
        boolean isFastClick = DoubleClickHelper.isFastDoubleClickWithId(view.getId());
        if (isFastClick) {
            return;
        }
        initClick(view);
    }

    /**
     * activity的onCreate
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1076, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A window feature only takes effect before content is set, so this call sits ahead of
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentActivity = this;
        // initView runs before initData, so data setup can rely on views built in initView.
        initView();
        initData();
    }

    /**
     * 数据初始化
     */
    public abstract void initData();

    /**
     * View初始化
     */
    public abstract void initView();

    /**
     * Click点击事件初始化
     *
     * @param v 视图的View对象
     */
    public abstract void initClick(View v);
}

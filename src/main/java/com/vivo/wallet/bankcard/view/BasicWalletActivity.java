/*
 * Helpers that let a wallet screen add, show, hide and look up fragments through a FragmentManager
 * supplied by the caller. addFragment always targets ViewResourceIds.fragmentContainer,
 * addFragmentToContainer takes any container id, and getFragmentInContainer reads back from that
 * fixed container. The add helpers refuse duplicates, both by isAdded and by tag, and showFragment
 * acts only on fragments already added, so callers add a fragment before showing it. Every
 * transaction is committed with commitAllowingStateLoss, which permits a commit after state is
 * saved, but such a change can be lost if the activity is later restored.
 */
package com.vivo.wallet.bankcard.view;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.component.BaseActivity;

import app.bankcard.resources.ViewResourceIds;

public class BasicWalletActivity extends BaseActivity {
    /**
     * Static and shared by all instances; every PatchProxy.proxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取tag
     *
     * @return 返回当前类名的字符串
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], String.class);
        // Falls back to the runtime class name, so a subclass reports its own name.
        return result.isSupported ? (String) result.result : getClass().getName();
    }

    /**
     * 添加Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param fragment        被添加的{@link Fragment}
     * @param tag             Fragment标签
     */
    public void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, fragment, tag}, this, changeQuickRedirect, false, 1082, new Class[]{FragmentManager.class, Fragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // There are three skip cases: a null fragment, a fragment already attached, or any
        // fragment already registered under the tag. For example, a second call with the same tag
        // returns without adding anything. The tag lookup means fragmentManager must be non-null
        // here.
        if (fragment == null || fragment.isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Flushes earlier committed transactions. The new add is built on top of that state and is
        // committed only afterwards.
        fragmentManager.executePendingTransactions();
        transaction.add(ViewResourceIds.fragmentContainer, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param fragment        被隐藏的{@link Fragment}
     */
    public void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, fragment}, this, changeQuickRedirect, false, 1084, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // fragmentManager must be non-null. When the fragment is null or already hidden, the
        // transaction is still committed, but it is empty.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取被添加到布局后的Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @return 返回一个{@link Fragment}
     */
    public Fragment getFragmentInContainer(FragmentManager fragmentManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 1086, new Class[]{FragmentManager.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // A null manager, or a container with no fragment, gives null. Callers must handle that
        // before using the result.
        return fragmentManager != null ? fragmentManager.findFragmentById(ViewResourceIds.fragmentContainer) : null;
    }

    /**
     * 显示Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param fragment        被显示的{@link Fragment}
     */
    public void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, fragment}, this, changeQuickRedirect, false, 1085, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fragment that was never added is skipped, so addFragment or addFragmentToContainer
        // must come first. Showing a fragment that is already visible commits a transaction that
        // changes nothing.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.executePendingTransactions();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 添加一个 Fragment 到布局中
     *
     * @param fragmentManager {@link FragmentManager}
     * @param fragment        被添加的 {@link Fragment}
     * @param container       Fragment要添加到的布局
     * @param tag             Fragment标签
     */
    public void addFragmentToContainer(FragmentManager fragmentManager, Fragment fragment, @IdRes int container, String tag) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, fragment, container, tag}, this, changeQuickRedirect, false, 1083, new Class[]{FragmentManager.class, Fragment.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // These are the same guards as addFragment. The tag check covers the whole manager, not
        // just this container, so reusing a tag already held in another container still blocks the
        // add.
        if (fragment == null || fragment.isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.executePendingTransactions();
        // The container id comes from the caller instead of the fixed fragmentContainer, so
        // getFragmentInContainer will not find fragments placed here.
        transaction.add(container, fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}

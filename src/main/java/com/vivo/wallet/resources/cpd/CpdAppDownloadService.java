/*
 * Declares an ARouter provider whose implementations build a BaseFragment from a Bundle of
 * arguments and a Tag2 value.
 */
package com.vivo.wallet.resources.cpd;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.vivo.wallet.base.component.fragment.BaseFragment;

import app.threading.Tag2;

public interface CpdAppDownloadService extends IProvider {
    /**
     * 根据bundle创建Fragment实例
     */
    BaseFragment createFragment(Bundle arguments, Tag2 tag2);
}

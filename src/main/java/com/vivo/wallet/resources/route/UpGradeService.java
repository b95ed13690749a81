/*
 * ARouter provider contract with one upgrade method that takes an integer type.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UpGradeService extends IProvider {
    void upgrade(int type);
}

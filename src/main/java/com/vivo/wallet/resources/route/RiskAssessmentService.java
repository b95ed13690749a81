/*
 * ARouter provider contract whose only method takes a page key string.
 */
package com.vivo.wallet.resources.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RiskAssessmentService extends IProvider {

    void assessRisk(String pageKey);
}

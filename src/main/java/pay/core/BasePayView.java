/*
 * Base pay view contract with a single onPayClosed callback.
 */
package pay.core;

import mvp.BaseView;

public interface BasePayView extends BaseView {
    void onPayClosed();
}

/*
 * Order view contract: onStart and onFinish hooks, plus showOrder, which takes a Callback2.
 */
package callback2;

import mvp.BaseView;

public interface OrderView extends BaseView {
    void onFinish();

    void onStart();

    void showOrder(int value, String text, Callback2 callback);
}

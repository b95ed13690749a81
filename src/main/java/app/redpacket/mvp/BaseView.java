/*
 * Red-packet view contract adding show and dismiss loading calls.
 */
package app.redpacket.mvp;

public interface BaseView extends app.mvp.BaseView {
    void showLoading();
    void dismissLoading();
}

/*
 * Base presenter for red-packet screens, tying its view type to BaseView.
 */
package app.redpacket.mvp;

import app.mvp.BasePresenter;

public abstract class BaseRedPacketPresenter<T extends BaseView> extends BasePresenter<T> {
    public BaseRedPacketPresenter(T t) {
        super(t);
    }
}

/*
 * Query view contract: shows a countdown, a progress state, and a LinkInfo list with a flag.
 */
package callback2;

import java.util.List;

import mvp.BaseView;

import app.expiry.LinkInfo;

public interface QueryView extends BaseView {
    void showCountdown(long time);

    void showList(List<LinkInfo> list, boolean flag);

    void showProgress();
}

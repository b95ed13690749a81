/*
 * Extends BaseView with callbacks that a presenter calls when loading starts and finishes.
 */
package presenter2;

import mvp.BaseView;

public interface PresenterView extends BaseView {
    void onLoadStart();
    void onLoadFinish();
}

package app.refresh2;

import android.view.View;

/**
 * Footer contract supplying its view and hooks that start and finish loading.
 */
public interface FooterLoader {

    View getFootView();

    void startLoad();

    void finishLoad();

}

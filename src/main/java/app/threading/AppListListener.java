/*
 * Callback that receives a string with a loaded AppItem list, or an error string.
 */
package app.threading;

import com.vivo.wallet.resources.cpd.bean.AppItem;

import java.util.List;

public interface AppListListener {
    void onAppsLoaded(String str, List<AppItem> list);

    void onError(String str);
}

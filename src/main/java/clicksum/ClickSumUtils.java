package clicksum;

import android.app.Activity;

import com.vivo.wallet.base.utils.WalletStore;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

/**
 * Counts the entries into the home page and uploads the running count with the launch source, so
 * the statistics see how often the wallet's home is opened and from where.
 */
public class ClickSumUtils {
    private static final String KEY_CLICK_SUM = "com.vivo.wallet.spkey.HOME_CLICK_SUM";

    public static void uploadClickSum(Activity activity) {
        // No activity means nothing is counted or sent.
        if (activity == null) {
            return;
        }
        // Counted and saved before the report, so it grows even if the upload fails; a stored 4
        // sends "5".
        int sum = WalletStore.getInt(KEY_CLICK_SUM, 0, false) + 1;
        WalletStore.putInt(KEY_CLICK_SUM, sum, false);
        Map<String, String> params = new HashMap<>();
        params.put("page", activity.getClass().getSimpleName());
        params.put("source", DataReporter.getLaunchSource());
        params.put("click_sum", String.valueOf(sum));
        DataReporter.reportEvent("click_sum", params);
    }
}

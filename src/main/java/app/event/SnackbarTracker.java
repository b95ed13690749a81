/*
 * Tracks snackbars of ad style 2 for each top page name in order to count mutes through
 * PointManager. onShow stamps the show time and onAction remembers that the user acted. onHide
 * records counter 2 when a snackbar that was shown for at least two seconds disappears with no
 * action. Action code 2 on a snackbar with no earlier action records counter 1. Dismiss and hide
 * remove the page's entries and sweep out show times older than ten seconds.
 */
package app.event;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import galvezo.core.PointManager;
import galvezo.util.LogUtils2;

public final class SnackbarTracker implements SnackbarListener {
    private final ConcurrentHashMap<String, Long> showTimes;
    private final ConcurrentHashMap<String, Boolean> dismissed;

    public SnackbarTracker() {
        showTimes = new ConcurrentHashMap<>();
        dismissed = new ConcurrentHashMap<>();
    }

    /**
     * Removes stale show times; removing keys while iterating the live key set of a
     * ConcurrentHashMap is permitted.
     */
    private void clearExpired() {
        long current = System.currentTimeMillis();
        Set<String> keys = showTimes.keySet();
        for (String key : keys) {
            long diff = current - getOrDefault(showTimes, key, 0L);
            if (diff > 10 * 1000L) {
                showTimes.remove(key);
                LogUtils2.warn("InternalSnackbarListener", "clear snackbar show time map junk data key: " + key);
            }
        }
    }

    private <T> T getOrDefault(Map<String, T> map, String key, T defVal) {
        if (map == null || key == null) {
            return defVal;
        }
        T ret = map.get(key);
        return ret != null ? ret : defVal;
    }

    @Override
    public void onShow(String topPageName, int adStyle) {
        if (2 == adStyle) {
            this.showTimes.put(topPageName, System.currentTimeMillis());
        }
    }

    @Override
    public void onDismiss(String topPageName, int adStyle) {
        this.showTimes.remove(topPageName);
        this.dismissed.remove(topPageName);
        this.clearExpired();
    }

    @Override
    public void onAction(String topPageName, int adStyle, int actionCode) {
        if (2 != adStyle) {
            return;
        }

        switch (actionCode) {
            case 1:
                this.dismissed.put(topPageName, true);
                break;

            case 2:
                // Only the first mute on a page counts; any later action code 1 or 2 finds the
                // flag already set.
                if (!this.getOrDefault(this.dismissed, topPageName, false)) {
                    PointManager.getInstance().recordSnackbarMuteCounter(1);
                }

                this.dismissed.put(topPageName, true);
                break;
        }
    }

    @Override
    public void onHide(String topPageName, int adStyle) {
        // A missing show time reads as 0, so diff becomes the whole current epoch time and passes
        // the two-second check.
        long showTime = getOrDefault(showTimes, topPageName, 0L);
        boolean dismiss = getOrDefault(dismissed, topPageName, false);
        long current = System.currentTimeMillis();
        long diff = current - showTime;
        if ((2 == adStyle) && !dismiss && diff >= 2 * 1000L) {
            PointManager.getInstance().recordSnackbarMuteCounter(2);
        }
        this.dismissed.remove(topPageName);
        this.showTimes.remove(topPageName);
        this.clearExpired();
    }

    @Override
    public int getStatus(String topPageName, int adStyle) {
        return 0;
    }
}

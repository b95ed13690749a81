/*
 * Keeps an in-memory list of cache keys flagged as risky redirect targets. saveDangerLink takes
 * the first valid preload rule whose key matches the URL exactly (type 1) or as a regex (type 3)
 * and records that rule's key. isDangerous tests a string against the recorded keys by plain
 * equality.
 */
package app.fusing;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import app.model2.ResourceRule;

import app.util2.H5Log;

import app.renrenia.RenreNiaConfiguration;

public class DangerLinkRegistry {

    /**
     * The list is synchronized so that adds and contains calls from different threads do not
     * corrupt it. Duplicates are kept, since add never checks for an existing key.
     */
    private static final List<String> dangerLinks = Collections.synchronizedList(new ArrayList<>());

    /**
     * Rules are scanned in store order. Rules with any other match type are skipped, and a
     * malformed regex is printed and treated as no match, so the scan continues with the next
     * rule.
     */
    private static ResourceRule findMatchingRule(String url) {
        for (ResourceRule rule : RenreNiaConfigStore.getInstance().getPreloadListeners()) {
            if (rule.isValid()) {
                // 1: exact match, 3: regex match
                if (rule.matchType == 1) {
                    if (url.equals(rule.cacheKey)) {
                        return rule;
                    }
                } else if (rule.matchType == 3) {
                    try {
                        if (Pattern.matches(rule.cacheKey, url)) {
                            return rule;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public static boolean isDangerous(String url) {
        return dangerLinks.contains(url);
    }

    /**
     * Does nothing when progress is false or when no rule matches. The stored value is the
     * matching rule's cache key, not the URL that was passed in.
     */
    public static void saveDangerLink(String url, boolean progress) {
        if (progress) {
            ResourceRule rule = findMatchingRule(url);
            if (rule == null) {
                return;
            }
            dangerLinks.add(rule.cacheKey);
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RedirectRiskControl", "重定向index链接 记录 " + rule.cacheKey);
            } else {
                H5Log.logWarn("RedirectRiskControl", "save danger index link reg");
            }
        }
    }
}

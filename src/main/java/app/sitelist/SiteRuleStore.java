/*
 * Same lazy-load pattern as RuleStore, but it keeps the parsed resourceInfos list instead of
 * rules. The list is parsed from the store value returned by getCdnHost on the first getRules
 * call. setRules overwrites both the list and that stored value, and reset clears them so the next
 * read parses again.
 */
package app.sitelist;

import androidx.annotation.NonNull;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model2.CacheConfig;
import app.model2.ResourceInfo;

import app.remote.parser.RemoteConfigParser;

public class SiteRuleStore {
	public boolean loaded = false;
	public final CopyOnWriteArrayList<ResourceInfo> rules = new CopyOnWriteArrayList<>();

	public void reset() {
		loaded = false;
		rules.clear();
		RenreNiaConfigStore.getInstance().setCdnHost("");
	}

	@NonNull
	public CopyOnWriteArrayList<ResourceInfo> getRules() {
		if (!loaded) {
			rules.clear();
			CacheConfig cacheConfig = RemoteConfigParser.parseRemoteConfig(RenreNiaConfigStore.getInstance().getCdnHost());
			if (cacheConfig != null) {
				if (cacheConfig.resourceInfos.size() > 0) {
					rules.addAll(cacheConfig.resourceInfos);
				}
			}
		}
		loaded = true;

		return rules;
	}

	/**
	 * Marks the store loaded before filling the list, so a concurrent getRules will not start a
	 * parse of its own.
	 */
	public void setRules(@NonNull ArrayList<ResourceInfo> rules, @NonNull String cdnHost) {
		loaded = true;
		this.rules.clear();
		this.rules.addAll(rules);
		RenreNiaConfigStore.getInstance().setCdnHost(cdnHost);
	}
}

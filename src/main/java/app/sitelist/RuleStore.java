/*
 * Holds resource rules in memory. On the first read, it parses them from the store value returned
 * by getCdnHost. setRules replaces the list and persists a new value. reset clears both, which
 * forces the next getRules to parse again.
 */
package app.sitelist;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.model2.CacheConfig;
import app.model2.ResourceRule;

import app.remote.parser.RemoteConfigParser;

public class RuleStore {
	public boolean loaded = false;
	public final CopyOnWriteArrayList<ResourceRule> rules = new CopyOnWriteArrayList<>();

	public void reset() {
		loaded = false;
		rules.clear();
		RenreNiaConfigStore.getInstance().setCdnHost("");
	}

	/**
	 * Parses only while loaded is false. The flag is set even when parsing returns null or no
	 * rules, so an empty result is not retried until reset is called.
	 */
	public CopyOnWriteArrayList<ResourceRule> getRules() {
		if (!loaded) {
			rules.clear();
			CacheConfig cacheConfig = RemoteConfigParser.parseRemoteConfig(RenreNiaConfigStore.getInstance().getCdnHost());
			if (cacheConfig != null) {
				if (cacheConfig.rules.size() > 0) {
					rules.addAll(cacheConfig.rules);
				}
			}
		}
		loaded = true;

		return rules;
	}

	public void setRules(ArrayList<ResourceRule> rules, String cdnHost) {
		loaded = true;
		this.rules.clear();
		this.rules.addAll(rules);
		RenreNiaConfigStore.getInstance().setCdnHost(cdnHost);
	}
}

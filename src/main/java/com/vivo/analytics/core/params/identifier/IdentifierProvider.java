/*
 * Supplies a set of device and advertising identifiers to the analytics code, each read through a
 * throttled, retry-limited cache. Public getters go through IdentifierSet, which holds one
 * CachedIdentifier per identifier kind. Each holder's value source tries the external identifier
 * reader first, then a platform source chosen once by IdentifierFactory, and for several kinds
 * falls back to the value persisted in IdentifierStore. GAID lookups go through GaidCache, which
 * copies results into the store. The store must exist before the identifier set is queried, so
 * initSources creates it first.
 */
package com.vivo.analytics.core.params.identifier;

import static com.vivo.analytics.logging.Logger.DEBUG;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.analytics.database.BaseStatistics;
import com.vivo.analytics.common.database.IdentifierSdkFlags;
import com.vivo.analytics.database.ModuleTag;
import com.vivo.analytics.database.ParamKey;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.common.task.CacheableTask;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.Identifier;
import com.vivo.analytics.core.utils.AppIdParser;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.core.utils.AppInfoUtils;
import com.vivo.analytics.core.utils.IdentifierUtils;
import com.vivo.analytics.core.utils.RuntimeUtils;
import com.vivo.analytics.core.utils.SystemProps;
import com.vivo.identifier.IdentifierManager;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as a general IdentifierSource and as the configured Identifier, answering each request
 * from the cached holders rather than calling platform APIs directly.
 */
public final class IdentifierProvider implements IdentifierSource, Identifier {
    private static final String TAG = "Identifiers";

    private final Context context;
    private final boolean inMainProcess;
    private final AppInfo appInfo;
    private final int cacheSeconds;
    /**
     * Rate-limits the underlying GAID lookup; shared by getGaid, isGaidLimited and the gaid holder
     * through refreshGaid.
     */
    private final GaidCache gaidCache;
    /**
     * Shared persisted copy of the identifiers; holder sources read it for fallback values and
     * write back any new value they obtain.
     */
    private IdentifierStore store;
    private IdentifierSet identifierSet;
    private boolean initialized;
    /**
     * Mutable through setConfig; each holder source reads the current value on every real lookup,
     * so a replacement takes effect on the next uncached fetch.
     */
    private Config config;
    /**
     * Copied into a local by each source before use, so one lookup sees a single consistent
     * instance even if setExternalIdentifier runs concurrently.
     */
    private ExternalIdentifier externalIdentifier;

    public IdentifierProvider(Context context, Config config, AppInfo appInfo,
                              int cacheSeconds, ExternalIdentifier externalIdentifier) {
        this.context = context;
        // Computed once; only the main process forces a GAID refresh in getGaid and isGaidLimited.
        this.inMainProcess = AppInfoUtils.isMainProcess(context);
        this.cacheSeconds = cacheSeconds;
        gaidCache = new GaidCache();
        this.appInfo = appInfo;
        this.config = config;
        this.externalIdentifier = externalIdentifier;
        // Builds the store and the identifier set; the holders reference both lazily, so they must
        // be assigned before any getter is called.
        initSources(context, cacheSeconds);
    }

    /**
     * A value() call performs the real lookup and updates the source's own state; isValid() then
     * reports whether that state counts as a usable identifier.
     */
    public interface IdentifierValueSource {
        String value();

        boolean isValid();
    }

    /**
     * Wraps one IdentifierValueSource with two guards: at most one real lookup per five seconds
     * and a cap on the number of real lookups. The flag is the bit this holder answers to in
     * identifier masks.
     */
    public static class CachedIdentifier {
        private static final int MAX_RETRY = 10;
        private static final long MIN_INTERVAL_MS = 5 * 1000L;
        private final IdentifierValueSource source;
        private final int flag;
        /**
         * Number of real lookups made so far; it is never reset, so once the cap is hit this
         * holder keeps returning its last value for the process lifetime.
         */
        private volatile int retryCount;
        private volatile String cachedValue;
        /**
         * Elapsed-realtime of the last lookup attempt, zero before the first; because
         * elapsedRealtime counts from boot, the first call normally passes the interval check.
         */
        private long lastFetchTime = 0;
        /**
         * Exposed to the primary and main-id sources so their isValid and value updates use the
         * same monitor as fetch.
         */
        protected final Object lock = new Object();

        public CachedIdentifier(int flag, IdentifierValueSource source) {
            this.flag = flag;
            this.source = source;
        }

        public CachedIdentifier refresh() {
            fetch();
            return this;
        }

        public boolean isAvailable() {
            return source.isValid();
        }

        /**
         * Counts as exhausted from ten real calls onward, whereas fetch still makes a call while
         * the count is ten; with a count of 10 this returns true even though one more real call
         * can happen.
         */
        public boolean isRetryExhausted() {
            return retryCount >= MAX_RETRY;
        }

        /**
         * Returns the holder's cached value without a lookup when the source is already valid;
         * otherwise performs at most one real lookup under the lock, subject to the interval and
         * retry guards, and returns whatever value results.
         */
        public String fetch() {
            // Checked outside the lock so the common case of an already-valid identifier costs no
            // synchronization.
            if (source.isValid()) {
                return cachedValue;
            }
            synchronized (lock) {
                long currentTime = SystemClock.elapsedRealtime();
                // Example: a failed lookup at 10000 ms followed by a request at 13000 ms is within
                // the 5000 ms window and returns the old value; a request at 15000 ms goes
                // through.
                if (Math.abs(currentTime - lastFetchTime) < MIN_INTERVAL_MS) {
                    if (DEBUG) {
                        Logger.debug(TAG, "get identifier: " + AppIdParser.formatName(flag) + " is frequently, don't real call!!!");
                    }
                    return cachedValue;
                }
                // Updated before the retry check, so even calls refused for exhausted retries
                // restart the five-second window.
                lastFetchTime = currentTime;
                // Counting from zero, real calls happen while the count is 0 through 10, so eleven
                // lookups are made before this branch starts returning the cached value.
                if (retryCount > MAX_RETRY) {
                    if (DEBUG) {
                        Logger.debug(TAG, "get identifier: " + AppIdParser.formatName(flag) + " retry count is finished(" + retryCount + "), don't real call!!!");
                    }
                    return cachedValue;
                }
                retryCount++;
                // The source's value() may also update persisted state or its own validity flags,
                // so isValid reflects this call afterwards.
                cachedValue = source.value();
                if (DEBUG) {
                    Logger.debug(TAG, "real call identifier" + AppIdParser.formatName(flag)
                            + ", count: " + retryCount + ", success:" + source.isValid() + "，result:" + cachedValue);
                }
            }
            return cachedValue;
        }
    }

    /**
     * Caches the last GAID lookup result with elapsed-realtime timing; not synchronized, so
     * concurrent callers can both trigger a lookup.
     */
    public final class GaidCache {
        private final long cacheDurationMs;
        private final int maxRetries;
        private GaidFetcher.GaidInfo cachedGaid;
        private long lastRequestTime;
        private int failureCount;

        private GaidCache() {
            cacheDurationMs = TimeUnit.HOURS.toMillis(1);
            maxRetries = 2;
            cachedGaid = null;
            lastRequestTime = 0;
            failureCount = 0;
        }

        GaidFetcher.GaidInfo getCachedGaid() {
            // With the SDK flag off no lookup is ever made here and the initial null is returned.
            if (!IdentifierSdkFlags.isSdkEnabled()) {
                return cachedGaid;
            }
            long currentTime = SystemClock.elapsedRealtime();
            // Query again after an hour, or earlier while failed lookups stay below maxRetries.
            boolean shouldRefresh = lastRequestTime <= 0
                    || Math.abs(currentTime - lastRequestTime) > cacheDurationMs
                    || (cachedGaid == null && failureCount < maxRetries);

            if (shouldRefresh) {
                // Runs the fetch as a CacheableTask whose timeout is the provider's cacheSeconds
                // converted to milliseconds; a null result is treated as a failed attempt below.
                cachedGaid = new CacheableTask<GaidFetcher.GaidInfo>("v-vivo-data-gaid") {
                    @Override
                    protected long getTimeoutMillis() {
                        return TimeUnit.SECONDS.toMillis(cacheSeconds);
                    }

                    @Override
                    protected GaidFetcher.GaidInfo execute() {
                        return GaidFetcher.fetch(context);
                    }
                }.call();
                lastRequestTime = currentTime;
                // Example: two null results in a row bring failureCount to 2, so with maxRetries 2
                // no further lookup happens until an hour after the last request; any non-null
                // result resets it to 0.
                failureCount = cachedGaid != null ? 0 : failureCount + 1;
            }
            return cachedGaid;
        }
    }

    /**
     * Inner class so each holder's source can reach the outer store, config, externalIdentifier,
     * context and refreshGaid.
     */
    public final class IdentifierSet {
        /**
         * Primary id holder, mask bit 1; its validity rejects values equal to the extra fallback
         * GAID so that a fallback result keeps it retrying outside fallback mode.
         */
        private final CachedIdentifier primaryHolder = new CachedIdentifier(1, new IdentifierValueSource() {
            private volatile String cachedValue = "";
            // Set only when a real reader value was obtained or fallback mode supplied the value;
            // in fallback mode this alone decides validity.
            private boolean hasCache = false;

            // True when the cached value is the extra fallback GAID read with true, meaning it
            // came from the fallback path rather than a real reader.
            private boolean isExtra() {
                return !TextUtils.isEmpty(cachedValue) && cachedValue.equals(IdentifierUtils.readFallbackGaid(true));
            }

            @Override
            public boolean isValid() {
                // Locks on the holder's monitor so the check sees cachedValue and hasCache as
                // written together by value().
                synchronized (primaryHolder.lock) {
                    if (RuntimeUtils.isFallbackMode()) {
                        return hasCache;
                    }
                    return !TextUtils.isEmpty(cachedValue) && !isExtra();
                }
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                // The reader call is made outside the lock, so a slow lookup does not block
                // isValid callers.
                String value = IdentifierReader.readPrimaryId(exId, config, isSdkAvailable(context));
                synchronized (primaryHolder.lock) {
                    if (!TextUtils.isEmpty(value)) {
                        cachedValue = value;
                        hasCache = true;
                    } else if (!RuntimeUtils.isFallbackMode()) {
                        cachedValue = IdentifierUtils.readFallbackGaid(context, true);
                    } else {
                        cachedValue = IdentifierUtils.readFallbackGaid(false);
                        hasCache = true;
                    }
                    return cachedValue;
                }
            }
        });

        /**
         * GUID holder, mask bit 256; the same sequence is used by the UDID, VAID, AAID and OAID
         * holders: external reader, then the platform source, then persist on change, else reuse
         * the stored value.
         */
        private final CachedIdentifier guidHolder = new CachedIdentifier(256, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readGuid(exId, config, isSdkAvailable(context));
                if (!TextUtils.isEmpty(value)) {
                    cachedValue = value;
                } else {
                    // Refers to IdentifierSet's platform source field, not the outer provider, so
                    // this does not recurse into getGUID.
                    cachedValue = identifierSource.getGUID();
                }

                // Saves only when the value differs from the stored one, avoiding a write on every
                // real lookup.
                String old = store.getGuid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!cachedValue.equals(old)) {
                        store.setGuid(cachedValue).save();
                    }
                    if (DEBUG) {
                        Logger.debug(TAG, "real guid:" + cachedValue + ", old:" + old);
                    }
                } else {
                    // When both readers return empty, the persisted value is used; if that is
                    // non-empty, isValid becomes true and fetch stops looking up.
                    cachedValue = old;
                    if (DEBUG) {
                        Logger.debug(TAG, "use old guid:" + old);
                    }

                }
                return cachedValue;
            }
        });

        /**
         * UDID holder, mask bit 64; persists through the store's udid field.
         */
        private final CachedIdentifier udidHolder = new CachedIdentifier(64, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readUdid(exId, config, isSdkAvailable(context));

                if (!TextUtils.isEmpty(value)) {
                    cachedValue = value;
                } else {
                    cachedValue = identifierSource.getUDID();
                }

                String old = store.getUdid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!cachedValue.equals(old)) {
                        store.setUdid(cachedValue).save();
                    }
                    if (DEBUG) {
                        Logger.debug(TAG, "real udid:" + cachedValue + ", old:" + old);
                    }
                } else {
                    cachedValue = old;
                    if (DEBUG) {
                        Logger.debug(TAG, "use old udid:" + old);
                    }

                }
                return cachedValue;
            }
        });

        /**
         * VAID holder, mask bit 32; checked first by resolveMaskHolder when GAID is not used.
         */
        private final CachedIdentifier vaidHolder = new CachedIdentifier(32, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readVaid(exId, config, isSdkAvailable(context));

                if (!TextUtils.isEmpty(value)) {
                    cachedValue = value;
                } else {
                    cachedValue = identifierSource.getVAID();
                }

                String old = store.getVaid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!cachedValue.equals(old)) {
                        store.setVaid(cachedValue).save();
                    }
                    if (DEBUG) {
                        Logger.debug(TAG, "real vaid:" + cachedValue + ", old:" + old);
                    }
                } else {
                    cachedValue = old;
                    if (DEBUG) {
                        Logger.debug(TAG, "use old vaid:" + old);
                    }

                }
                return cachedValue;
            }
        });

        /**
         * AAID holder, mask bit 8; persists through the store's aaid field.
         */
        private final CachedIdentifier aaidHolder = new CachedIdentifier(8, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readAaid(exId, config, isSdkAvailable(context));
                if (!TextUtils.isEmpty(value)) {
                    cachedValue = value;
                } else {
                    cachedValue = identifierSource.getAAID();
                }

                String old = store.getAaid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!cachedValue.equals(old)) {
                        store.setAaid(cachedValue).save();
                    }
                    if (DEBUG) {
                        Logger.debug(TAG, "real aaid:" + cachedValue + ", old:" + old);
                    }
                } else {
                    cachedValue = old;
                    if (DEBUG) {
                        Logger.debug(TAG, "use old aaid:" + old);
                    }

                }
                return cachedValue;
            }
        });

        /**
         * OAID holder, mask bit 16; logs the value when it came from the external reader.
         */
        private final CachedIdentifier oaidHolder = new CachedIdentifier(16, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readOaid(exId, config, isSdkAvailable(context));
                if (!TextUtils.isEmpty(value)) {
                    cachedValue = value;
                    if (DEBUG) {
                        Logger.debug(TAG, "External oaid:" + value);
                    }
                } else {
                    cachedValue = identifierSource.getOAID();
                }

                String old = store.getOaid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!cachedValue.equals(old)) {
                        store.setOaid(cachedValue).save();
                    }
                    if (DEBUG) {
                        Logger.debug(TAG, "real oaid:" + cachedValue + ", old:" + old);
                    }
                } else {
                    cachedValue = old;
                    if (DEBUG) {
                        Logger.debug(TAG, "use old oaid:" + old);
                    }

                }
                return cachedValue;
            }
        });

        /**
         * Device id holder, mask bit 2; unlike the others it neither reads nor writes the store,
         * and an empty result from both reads leaves it invalid.
         */
        private final CachedIdentifier deviceIdHolder = new CachedIdentifier(2, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readDeviceId(exId, config, isSdkAvailable(context));
                if (!TextUtils.isEmpty(value)) {
                    cachedValue = value;
                } else {
                    cachedValue = IdentifierUtils.readFallbackDeviceId(context);
                }
                return cachedValue;
            }

        });

        /**
         * GAID holder, mask bit 128; takes its value from the store after refreshGaid has copied
         * in the latest GaidCache result.
         */
        private final CachedIdentifier gaidHolder = new CachedIdentifier(128, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                // Kept to detect a change, since refreshGaid updates the store in memory without
                // saving it.
                String old = this.cachedValue;
                // Called regardless of process, so a real lookup here can trigger a GaidCache
                // query even outside the main process.
                refreshGaid();
                cachedValue = store.getGaid();
                if (!TextUtils.isEmpty(cachedValue) && !cachedValue.equals(old)) {
                    // Saves the GAID and limited flag written by refreshGaid only when a new
                    // non-empty GAID appears.
                    store.save();
                }
                return cachedValue;
            }
        });

        /**
         * System id holder, mask bit 512, read from the serial number system property with no
         * persistence.
         */
        private final CachedIdentifier systemIdHolder = new CachedIdentifier(512, new IdentifierValueSource() {
            private volatile String cachedValue = "";

            @Override
            public boolean isValid() {
                return !TextUtils.isEmpty(cachedValue);
            }

            @Override
            public String value() {
                cachedValue = SystemProps.getSerialNumber();
                return cachedValue;
            }
        });

        /**
         * Same logic as primaryHolder, also mask bit 1, but both the fallback read and the isExtra
         * comparison use false; getDeviceId and resolveMaskHolder use this holder.
         */
        private final CachedIdentifier mainIdHolder = new CachedIdentifier(1, new IdentifierValueSource() {
            private volatile String cachedValue = "";
            private boolean hasCache = false;

            private boolean isExtra() {
                return !TextUtils.isEmpty(cachedValue) && cachedValue.equals(IdentifierUtils.readFallbackGaid(false));
            }

            @Override
            public boolean isValid() {
                synchronized (mainIdHolder.lock) {
                    if (RuntimeUtils.isFallbackMode()) {
                        return hasCache;
                    }
                    return !TextUtils.isEmpty(cachedValue) && !isExtra();
                }
            }

            @Override
            public String value() {
                ExternalIdentifier exId = externalIdentifier;
                String value = IdentifierReader.readPrimaryId(exId, config, isSdkAvailable(context));
                synchronized (mainIdHolder.lock) {
                    if (!TextUtils.isEmpty(value)) {
                        cachedValue = value;
                        hasCache = true;
                    } else if (!RuntimeUtils.isFallbackMode()) {
                        cachedValue = IdentifierUtils.readFallbackGaid(context, false);
                    } else {
                        cachedValue = IdentifierUtils.readFallbackGaid(false);
                        hasCache = true;
                    }
                    return cachedValue;
                }
            }
        });

        /**
         * Platform source chosen once by IdentifierFactory; used by holder sources as the second
         * choice after the external reader.
         */
        private final com.vivo.analytics.core.params.identifier.IdentifierSource identifierSource;

        /**
         * The holders are field initializers and exist before this body runs; they only touch
         * identifierSource when value() is called later.
         */
        public IdentifierSet(Context context, int cacheSeconds) {
            this.identifierSource = IdentifierFactory.createIdentifierSource(context, cacheSeconds);
            this.identifierSource.init(context);
        }

        /**
         * Reads the stored flag only; it is current only after refreshGaid has run.
         */
        public boolean isGaidLimited() {
            return store.isGaidLimited();
        }

        public CachedIdentifier getGuidHolder() {
            return guidHolder;
        }

        public CachedIdentifier getMainIdHolder() {
            return mainIdHolder;
        }

        public CachedIdentifier getOaidHolder() {
            return oaidHolder;
        }

        public CachedIdentifier getSystemIdHolder() {
            return systemIdHolder;
        }

        public CachedIdentifier getPrimaryHolder() {
            return primaryHolder;
        }

        public CachedIdentifier getUdidHolder() {
            return udidHolder;
        }

        public CachedIdentifier getVaidHolder() {
            return vaidHolder;
        }

        public boolean isSourceSupported() {
            return identifierSource.isSupported();
        }

        public CachedIdentifier getAaidHolder() {
            return aaidHolder;
        }

        public CachedIdentifier getDeviceIdHolder() {
            return deviceIdHolder;
        }

        public CachedIdentifier getGaidHolder() {
            return gaidHolder;
        }

        /**
         * Returns the flag of the first holder, in a fixed priority order, whose bit is in expect
         * and that is available after a refresh, or 0 when none is. Example: expect 24 with
         * useGaid false skips VAID, system id and main id, tries OAID (16), then AAID (8).
         */
        public int resolveMaskHolder(int expect, boolean useGaid) {
            if (useGaid) {
                if ((gaidHolder.flag & expect) != 0 && gaidHolder.refresh().isAvailable()) {
                    return gaidHolder.flag;
                }
                if ((systemIdHolder.flag & expect) != 0 && systemIdHolder.refresh().isAvailable()) {
                    return systemIdHolder.flag;
                }
                // The main id is skipped in fallback mode, where its validity only reflects
                // hasCache and not a real reader value.
                if ((mainIdHolder.flag & expect) != 0 && !RuntimeUtils.isFallbackMode() && mainIdHolder.refresh().isAvailable()) {
                    return mainIdHolder.flag;
                }
                if ((expect & guidHolder.flag) != 0 && guidHolder.refresh().isAvailable()) {
                    return guidHolder.flag;
                }
            } else {
                if ((vaidHolder.flag & expect) != 0 && vaidHolder.refresh().isAvailable()) {
                    return vaidHolder.flag;
                }
                if ((systemIdHolder.flag & expect) != 0 && systemIdHolder.refresh().isAvailable()) {
                    return systemIdHolder.flag;
                }
                if ((mainIdHolder.flag & expect) != 0 && !RuntimeUtils.isFallbackMode() && mainIdHolder.refresh().isAvailable()) {
                    return mainIdHolder.flag;
                }
                if ((oaidHolder.flag & expect) != 0 && oaidHolder.refresh().isAvailable()) {
                    return oaidHolder.flag;
                }
                if ((aaidHolder.flag & expect) != 0 && aaidHolder.refresh().isAvailable()) {
                    return aaidHolder.flag;
                }
                if ((expect & udidHolder.flag) != 0 && udidHolder.refresh().isAvailable()) {
                    return udidHolder.flag;
                }
            }
            // Primary id and device id (bit 2) are never chosen here, and with useGaid true the
            // OAID, AAID, UDID and VAID bits are ignored.
            return 0;
        }

    }

    /**
     * Bit test; for example mask 17 has flags 16 and 1.
     */
    private boolean hasFlag(int mask, int expect) {
        return (mask & expect) != 0;
    }

    /**
     * Pulls the latest GaidCache result into the in-memory store; returns false, leaving the store
     * untouched, when the cache has no GAID.
     */
    private boolean refreshGaid() {
        GaidFetcher.GaidInfo info = gaidCache.getCachedGaid();
        if (info != null) {
            store.setGaid(info.getId());
            store.setGaidLimited(info.isLimited());
        }
        return info != null;
    }

    /**
     * Calls the source's value() directly, so this lookup ignores the five-second interval and
     * retry count and then overwrites the holder's cached value.
     */
    public boolean isPrimaryValid() {
        CachedIdentifier primary = identifierSet.getPrimaryHolder();
        primary.cachedValue = primary.source.value();
        return primary.isAvailable();
    }

    /**
     * These getters each return the holder's fetch result, so repeated calls within five seconds
     * or after the retry cap return the last value.
     */
    @Override
    public String getAAID() {
        return identifierSet.getAaidHolder().fetch();
    }

    @Override
    public String getGUID() {
        return identifierSet.getGuidHolder().fetch();
    }

    @Override
    public String getOAID() {
        return identifierSet.getOaidHolder().fetch();
    }

    @Override
    public String getUDID() {
        return identifierSet.getUdidHolder().fetch();
    }

    @Override
    public String getVAID() {
        return identifierSet.getVaidHolder().fetch();
    }

    /**
     * Nothing to set up here; sources are built in the constructor.
     */
    @Override
    public boolean init(Context context) {
        return true;
    }

    /**
     * Reports the platform source's support, which shouldIntercept uses to decide whether to check
     * the non-primary identifiers.
     */
    @Override
    public boolean isSupported() {
        return identifierSet.isSourceSupported();
    }

    /**
     * In the main process the store is refreshed first, so a holder that is already valid still
     * reflects the latest store only at its next real lookup.
     */
    public String getGaid() {
        if (inMainProcess) {
            refreshGaid();
        }
        return identifierSet.getGaidHolder().fetch();
    }

    /**
     * Outside the main process the stored flag is returned without a new GAID query.
     */
    public boolean isGaidLimited() {
        if (inMainProcess) {
            refreshGaid();
        }
        return identifierSet.isGaidLimited();
    }

    /**
     * Answered by the main id holder, not deviceIdHolder; getDeviceIdValue gives the latter.
     */
    public String getDeviceId() {
        return identifierSet.getMainIdHolder().fetch();
    }

    public String getSystemId() {
        return identifierSet.getSystemIdHolder().fetch();
    }

    public String getPrimaryId() {
        return identifierSet.getPrimaryHolder().fetch();
    }

    /**
     * The store is created before the identifier set because holder sources call store methods in
     * value().
     */
    private void initSources(Context context, int cacheSeconds) {
        store = new IdentifierStore(context, appInfo);
        identifierSet = new IdentifierSet(context, cacheSeconds);
    }

    /**
     * Takes effect on the next real lookup of each holder; values already valid are not refetched.
     */
    public void setExternalIdentifier(ExternalIdentifier externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * With the SDK flag on, the presence check returns true without any reflective call.
     */
    public boolean isSdkAvailable(Context context) {
        return IdentifierFactory.isIdentifierManagerPresent(context, IdentifierSdkFlags.isSdkEnabled());
    }

    /**
     * Outside fallback mode the caller's extra choice is honoured; in fallback mode the non-extra
     * value is always returned.
     */
    public String getFallbackId(boolean extra) {
        if (!RuntimeUtils.isFallbackMode()) {
            return IdentifierUtils.readFallbackGaid(extra);
        }
        return IdentifierUtils.readFallbackGaid(false);
    }

    /**
     * Device id holder, which uses the device-id reader and its own fallback without persistence.
     */
    public String getDeviceIdValue() {
        return identifierSet.getDeviceIdHolder().fetch();
    }

    public int resolveMask(int expect, boolean useGaid) {
        return identifierSet.resolveMaskHolder(expect, useGaid);
    }

    // Intercepts while none of the requested identifiers is available and retries are still left.
    public boolean shouldIntercept(int expect) {
        // enable becomes true if any checked identifier is available; finished stays true only if
        // every checked holder has exhausted its retries.
        boolean enable = false;
        boolean finished = true;
        // A zero mask requests nothing, so there is nothing to wait for.
        if (expect == 0) {
            if (DEBUG) {
                Logger.debug(TAG, "MASK_NONE don't intercept");
            }
            return false;
        }
        // Assigns rather than combines, so finished starts from the primary holder's state when
        // bit 1 is set.
        if (hasFlag(expect, 1)) {
            CachedIdentifier primary = identifierSet.getPrimaryHolder();
            enable = primary.refresh().isAvailable();
            finished = primary.isRetryExhausted();
        }

        // Without platform support only the primary bit is considered. Example: expect 16 on an
        // unsupported source checks nothing, leaving enable false and finished true, so no
        // interception.
        if (isSupported()) {
            if (hasFlag(expect, 128)) {
                CachedIdentifier gaid = identifierSet.getGaidHolder();
                enable = enable || gaid.refresh().isAvailable();
                finished = finished && gaid.isRetryExhausted();
            }
            if (hasFlag(expect, 256)) {
                CachedIdentifier guid = identifierSet.getGuidHolder();
                enable = enable || guid.refresh().isAvailable();
                finished = finished && guid.isRetryExhausted();
            }
            if (hasFlag(expect, 32)) {
                CachedIdentifier vaid = identifierSet.getVaidHolder();
                enable = enable || vaid.refresh().isAvailable();
                finished = finished && vaid.isRetryExhausted();
            }
            if (hasFlag(expect, 16)) {
                CachedIdentifier oaid = identifierSet.getOaidHolder();
                enable = enable || oaid.refresh().isAvailable();
                finished = finished && oaid.isRetryExhausted();
            }
            if (hasFlag(expect, 8)) {
                CachedIdentifier aaid = identifierSet.getAaidHolder();
                enable = enable || aaid.refresh().isAvailable();
                finished = finished && aaid.isRetryExhausted();
            }
        }

        // Example: expect 16 on a supported source whose first OAID lookup came back empty gives
        // enable false and finished false, so the result is true; after the holder exhausts its
        // retries finished turns true and interception stops.
        boolean ret = !(enable || finished);
        if (DEBUG) {
            Logger.debug(TAG, "intercept() identifiers: " + expect + ", enable: " + enable + ", finished: " + finished + ", needIntercept:" + ret);
        }
        return ret;
    }

    /**
     * Persisted identifier values under the identifier_ids module; setters return this so holder
     * sources can chain save() after a change.
     */
    @ModuleTag("identifier_ids")
    public static class IdentifierStore extends BaseStatistics {
        /**
         * Marked encrypt, like the other identifier strings; only gaid_limited is stored without
         * it.
         */
        @ParamKey(value = "oaid", encrypt = true)
        private String oaidValue = "";

        @ParamKey(value = "vaid", encrypt = true)
        private String vaidValue = "";

        @ParamKey(value = "aaid", encrypt = true)
        private String aaidValue = "";

        @ParamKey(value = "udid", encrypt = true)
        private String udidValue = "";

        @ParamKey(value = "guid", encrypt = true)
        private String guidValue = "";

        @ParamKey(value = "gaid", encrypt = true)
        private String gaidValue = "";

        /**
         * Written by refreshGaid from the GAID lookup's limited flag and read by isGaidLimited.
         */
        @ParamKey(value = "gaid_limited")
        private boolean gaidLimited = false;

        public IdentifierStore(Context context, AppInfo appInfo) {
            // A null appInfo yields an empty app id instead of a NullPointerException.
            super(context, appInfo == null ? "" : appInfo.getAppId(), "", 2);
            // Enabled on creation so saves from the holder sources are not skipped by the base
            // class.
            setEnabled(true);
        }

        public String getAaid() {
            return aaidValue;
        }

        public String getGaid() {
            return gaidValue;
        }

        public String getGuid() {
            return guidValue;
        }

        public String getOaid() {
            return oaidValue;
        }

        public String getUdid() {
            return udidValue;
        }

        public String getVaid() {
            return vaidValue;
        }

        public boolean isGaidLimited() {
            return gaidLimited;
        }

        public IdentifierStore setAaid(String aaid) {
            this.aaidValue = aaid;
            return this;
        }

        public IdentifierStore setGaid(String gaid) {
            this.gaidValue = gaid;
            return this;
        }

        public IdentifierStore setGuid(String guid) {
            this.guidValue = guid;
            return this;
        }

        public IdentifierStore setOaid(String oaid) {
            this.oaidValue = oaid;
            return this;
        }

        public IdentifierStore setUdid(String udid) {
            this.udidValue = udid;
            return this;
        }

        public IdentifierStore setVaid(String vaid) {
            this.vaidValue = vaid;
            return this;
        }

        public IdentifierStore setGaidLimited(boolean value) {
            this.gaidLimited = value;
            return this;
        }

    }

    /**
     * Static helpers that choose the platform identifier source and probe for the libraries it
     * needs.
     */
    public static class IdentifierFactory {
        private IdentifierFactory() {
        }


        /**
         * With the SDK flag off, tries the IdentifierManager support check, then a class lookup
         * for the other library, and falls back to an empty source; with the flag on the presence
         * check always returns true.
         */
        private static IdentifierSource createIdentifierSource(Context context, int cacheSeconds) {
            if (!IdentifierSdkFlags.isSdkEnabled()) {
                // Passing false forces the reflective isSupported call rather than assuming
                // presence.
                boolean sdkPresent = isIdentifierManagerPresent(context, false);
                if (sdkPresent) {
                    return new VendorIdentifierSource(false);
                }
                sdkPresent = isJLibraryPresent();
                if (sdkPresent) {
                    return new MSAIdentifier(cacheSeconds);
                }
                if (DEBUG) {
                    Logger.warn(TAG, "identifier sdk is not found");
                }
                return new EmptyIdentifierSource();
            } else {
                // The true argument makes the check succeed without reflection, so the vendor
                // source is always used here.
                boolean sdkPresent = isIdentifierManagerPresent(context, true);
                if (sdkPresent) {
                    return new VendorIdentifierSource(true);
                }
                if (DEBUG) {
                    Logger.warn(TAG, "identifier sdk is not found");
                }
                return new EmptyIdentifierSource();
            }
        }

        /**
         * Looks the class up by name so a missing library only results in false, not a crash.
         */
        private static boolean isJLibraryPresent() {
            Class<?> className = null;
            try {
                // Catches Throwable, so linkage errors from a missing class also end in false.
                className = Class.forName("com.bun.miitmdid.core.JLibrary");
            } catch (Throwable t) {
                Logger.warn(TAG, "JLibrary class not found");
            }
            return className != null;
        }

        /**
         * The boolean skips the check entirely and reports presence; otherwise the static
         * isSupported(Context) is called reflectively.
         */
        private static boolean isIdentifierManagerPresent(Context context, boolean disableVendorSdkCheck) {
            try {
                if (disableVendorSdkCheck) {
                    return true;
                } else {
                    Class c = IdentifierManager.class;
                    Class[] params = new Class[]{Context.class};
                    Method method = c.getMethod("isSupported", params);
                    // A missing method, a failed invocation or a null result unboxed here all
                    // raise an Exception and yield false.
                    return ((Boolean) method.invoke(null, context)).booleanValue();
                }
            } catch (Exception e) {
                Logger.warn(TAG, "IdentifierManager class not found");
                return false;
            }
        }
    }
}

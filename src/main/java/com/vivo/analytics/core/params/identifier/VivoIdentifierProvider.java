/*
 * Supplies device identifiers by passing the Context given to init to IdentifierManager, and
 * caches each non-empty answer in a field so the manager is asked again only while that field is
 * empty. The useGuid flag fixed at construction splits the work: when true only getGUID queries
 * the manager, and the other getters return their never-filled fields as empty strings; when false
 * getGUID is skipped instead. init must run before any getter or isSupported, because each of them
 * passes the stored context. Throwables from the manager are caught and logged, and the getters
 * return an empty string in place of an empty or null value.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.logging.Logger;
import com.vivo.identifier.IdentifierManager;

public class VivoIdentifierProvider implements IdentifierSource {
    private static final String TAG = "VivoIdentifier";
    private String udid;
    private String oaid;
    private String vaid;
    private String aaid;
    private String guid;

    /**
     * Only a true result sticks here, so a false answer is asked for again on every isSupported
     * call.
     */
    private boolean supported;
    private final boolean useGuid;
    private Context context;

    VivoIdentifierProvider(boolean useGuid) {
        this.useGuid = useGuid;
    }

    @Override
    public String getAAID() {
        // A null or empty answer leaves the field empty, so the next call tries the manager again.
        if (!useGuid && TextUtils.isEmpty(aaid)) {
            try {
                aaid = IdentifierManager.getAAID(context);
            } catch (Throwable e) {
                // Debug builds log the full throwable, and other builds log only its message.
                if (Logger.DEBUG) {
                    Logger.warn(TAG, "InIdentifier getAAID call exception", e);
                } else {
                    Logger.warn(TAG, "InIdentifier getAAID call exception:" + e.getMessage());
                }
            }
        }
        return TextUtils.isEmpty(aaid) ? "" : aaid;
    }

    @Override
    public String getGUID() {
        if (useGuid && TextUtils.isEmpty(guid)) {
            try {
                guid = IdentifierManager.getGUID(context);
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.warn(TAG, "InIdentifier getUDID call exception:", e);
                } else {
                    Logger.warn(TAG, "InIdentifier getUDID call exception:" + e.getMessage());
                }
            }
        }
        return TextUtils.isEmpty(guid) ? "" : guid;
    }

    @Override
    public String getOAID() {
        if (!useGuid && TextUtils.isEmpty(oaid)) {
            try {
                oaid = IdentifierManager.getOAID(context);
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.warn(TAG, "InIdentifier getOAID call exception", e);
                } else {
                    Logger.warn(TAG, "InIdentifier getOAID call exception: " + e.getMessage());
                }
            }
        }
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    @Override
    public String getUDID() {
        // This checks for null rather than empty, and the result is then stored as "" when empty,
        // so a failed or empty lookup is not retried for this instance.
        if (!useGuid && udid == null) {
            try {
                udid = IdentifierManager.getUDID(context);
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.warn(TAG, "InIdentifier getUDID call exception:", e);
                } else {
                    Logger.warn(TAG, "InIdentifier getUDID call exception:" + e.getMessage());
                }
            }
        }
        //VIVO覆盖到UDID为空的情况
        udid = TextUtils.isEmpty(udid) ? "" : udid;
        return udid;
    }

    @Override
    public String getVAID() {
        if (!useGuid && TextUtils.isEmpty(vaid)) {
            try {
                vaid = IdentifierManager.getVAID(context);
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.warn(TAG, "InIdentifier getVAID call exception", e);
                } else {
                    Logger.warn(TAG, "InIdentifier getVAID call exception:" + e.getMessage());
                }
            }
        }
        return TextUtils.isEmpty(vaid) ? "" : vaid;
    }

    @Override
    public boolean init(Context context) {
        // The context is kept for all later lookups, and true is returned without any check.
        this.context = context;
        return true;
    }

    @Override
    public boolean isSupported() {
        // In GUID mode support is reported as true without asking the manager.
        if (useGuid) {
            return true;
        }
        try {
            if (!supported) {
                supported = IdentifierManager.isSupported(context);
            }
        } catch (Throwable e) {
            if (Logger.DEBUG) {

                Logger.warn(TAG, "InIdentifier isSupported call exception:", e);
            } else {
                Logger.warn(TAG, "InIdentifier isSupported call exception:" + e.getMessage());
            }
        }
        return supported;
    }

}

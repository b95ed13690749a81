package com.vivo.app.component.preload.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * An offline web package of the manifest: where to download it, the pages it serves, its version
 * and tag (the hash of its file) and its download state. Packages sort by priority, highest first.
 */
public class PackageData implements Comparable<PackageData> {
    /** Failed downloads after which a package is not queued again. */
    private static final int MAX_FAILS = 3;

    public String id;
    public String urls;
    public String downloadUrl;
    public String tag;
    public int version;
    public int type;
    public int priority;
    public int state;
    public int size;
    public int downloadLimit;
    public List<PatchItem> patchItems;
    /** The version and tag of the package this one replaces, which a patch starts from. */
    public int beforeVersion;
    public String beforeTag;
    /**
     * Runtime state only, left out by serializers that honour transient.
     */
    public transient boolean isCancel;
    public transient boolean isLoaded;
    public transient boolean isLocal;
    /**
     * Starts at 0 and lives only in this object, so a reparsed package starts its count again.
     */
    private transient int fails;

    public boolean isLegal() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(tag);
    }

    /** The patch that turns the replaced package into this one, or null when there is none. */
    public PatchItem findSuitPatchItem() {
        // Without the replaced package's tag no patch can apply, so the caller falls back to the
        // full download.
        if (patchItems == null || TextUtils.isEmpty(beforeTag)) {
            return null;
        }
        for (PatchItem item : patchItems) {
            // Hashes may come in either hex case, hence equalsIgnoreCase. The version must match
            // exactly. The first matching patch wins.
            if (item != null && item.isLegal() && item.getObjVersion() == beforeVersion
                    && beforeTag.equalsIgnoreCase(item.getObjTag())) {
                return item;
            }
        }
        return null;
    }

    public void recordFail() {
        fails++;
    }

    public boolean isExceedFailLimit() {
        // For example, after the third recordFail, fails is 3 and this returns true.
        return fails >= MAX_FAILS;
    }

    @Override
    public int compareTo(PackageData other) {
        // The arguments are swapped to get a descending order: priority 5 sorts before 2.
        return Integer.compare(other.priority, priority);
    }
}

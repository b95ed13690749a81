package com.vivo.app.component.preload.entity;

import android.text.TextUtils;

/** A patch from an older package (its version and tag) to the new one; its own tag is its file's hash. */
public class PatchItem {
    private String tag;
    /**
     * The tag of the package the patch starts from, compared with PackageData.beforeTag.
     */
    private String objTag;
    private int objVersion;
    private String downloadUrl;
    private int size;

    public String getTag() {
        return tag;
    }

    public String getObjTag() {
        return objTag;
    }

    public int getObjVersion() {
        return objVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSize() {
        return size;
    }

    public boolean isLegal() {
        // objVersion and size are not checked, so an objVersion of 0 is legal and matches a
        // beforeVersion of 0.
        return !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(objTag);
    }
}

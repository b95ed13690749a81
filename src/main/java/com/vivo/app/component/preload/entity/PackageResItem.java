package com.vivo.app.component.preload.entity;

import android.text.TextUtils;

/** One file of a package: the address it answers, its path in the package, its hash and type. */
public class PackageResItem {
    private String url;
    private String path;
    private String tag;
    private String mimeType;
    /**
     * Set at runtime once the package is laid out, and left out by serializers that honour
     * transient.
     */
    private transient String rootFolder;
    private transient String workDir;
    private transient String originUrl;
    private transient boolean useLocal;

    public boolean isLegal() {
        // tag and mimeType are not required, so an item without them still counts as legal.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path);
    }

    /** The key of the file's bytes in the memory cache. */
    public String getKey() {
        // Keyed by url, so items with the same url get the same key.
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTag() {
        return tag;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public String getWorkDir() {
        return workDir;
    }

    public void setWorkDir(String workDir) {
        this.workDir = workDir;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public boolean isUseLocal() {
        return useLocal;
    }

    public void setIsUseLocal(boolean useLocal) {
        this.useLocal = useLocal;
    }
}

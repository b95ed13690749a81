package com.vivo.vmix.bean;

import java.util.Map;

import app.util3.DeviceUtils2;

/** A vmix page as its link describes it: the bundle to render and how. */
public class VmixPageInfo {
    private String id;
    private String name;
    private String url;
    private String h5Url;
    private String md5;
    private String jsonInitData;
    private String deviceType;
    private boolean kkMode;
    private boolean realTime;
    private float maxFontScale;
    private int minVersion;
    /**
     * Stored and returned as given, not copied.
     */
    private Map<String, Object> options;

    /** The page's id; a page its link gives no id is known by its bundle URL's MD5. */
    public String getId() {
        // Not stored: every call hashes url again, so a later setUrl changes the id. With neither
        // id nor url the result is null.
        if (id == null && url != null) {
            return DeviceUtils2.md5(url);
        }
        return id;
    }

    /**
     * Any non-null id, even an empty one, wins over the URL hash.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getMd5() {
        return md5;
    }

    public String getJsonInitData() {
        return jsonInitData;
    }

    public void setJsonInitData(String jsonInitData) {
        this.jsonInitData = jsonInitData;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isKKMode() {
        return kkMode;
    }

    public void setKKMode(boolean kkMode) {
        this.kkMode = kkMode;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public float getMaxFontScale() {
        return maxFontScale;
    }

    public void setMaxFontScale(float maxFontScale) {
        this.maxFontScale = maxFontScale;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }
}

package com.vivo.app.component.preload.entity;

import java.util.List;

/** The manifest of the packages bundled with the app. */
public class LocalManifests {
    /**
     * Null until filled; nothing sets a default.
     */
    public List<LocalPackageData> datas;
}

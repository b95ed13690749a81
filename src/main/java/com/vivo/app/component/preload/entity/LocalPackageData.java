package com.vivo.app.component.preload.entity;

import java.util.List;

/** A package bundled with the app: its files and the pages it serves, or all pages when common. */
public class LocalPackageData {
    public String id;
    /**
     * When true, mUrls is not needed, since the package serves every page.
     */
    public boolean isCommonPackage;
    public List<PackageResItem> items;
    public List<String> mUrls;
}

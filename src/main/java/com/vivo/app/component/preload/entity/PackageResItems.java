package com.vivo.app.component.preload.entity;

import java.util.ArrayList;
import java.util.List;

/** A package's own manifest: the folder its files sit in and the files. */
public class PackageResItems {
    private String folderName;
    /**
     * Starts empty, so a new object returns an empty list, not null. getItems returns the live
     * list.
     */
    private List<PackageResItem> items = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public List<PackageResItem> getItems() {
        return items;
    }
}

package com.vivo.app.component.preload.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's manifest of offline packages. */
public class PackageManifests {
    public List<PackageData> datas;

    /** The packages by id; entries without an id are left out. */
    public Map<String, PackageData> convertToPackagesMap() {
        // A new map on each call, empty when datas is null.
        Map<String, PackageData> packages = new HashMap<>();
        if (datas != null) {
            for (PackageData data : datas) {
                // Null entries are skipped. A later entry with the same id replaces an earlier
                // one.
                if (data != null && data.id != null) {
                    packages.put(data.id, data);
                }
            }
        }
        return packages;
    }
}

package com.vivo.app.component.preload.entity;

/**
 * Turns a package's download state (PackageData.state) into the preload state that the hit
 * reports carry (PreloadStateManager): waiting to download 40, downloaded and waiting to install
 * 60, installed 80; the dispatcher sets the states in between (46 delayed, 50 downloading, 55
 * download failed, 70 installing, 76 install failed, 90 deleted) as they happen.
 */
public class PackageStateMapper {

    public static int toPkgState(int packageState) {
        switch (packageState) {
            // States 3 and 6 both count as downloaded. Any other value, including an unknown one,
            // maps to 40, waiting.
            case 3:
            case 6:
                return 60;
            case 4:
                return 80;
            default:
                return 40;
        }
    }
}

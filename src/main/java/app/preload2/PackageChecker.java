/*
 * Decides whether a package can be used: the data must be non-null and legal, must have a suitable
 * patch item, and the .pkg file for that patch's object version must already exist on disk.
 */
package app.preload2;

import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.app.component.preload.entity.PatchItem;

public class PackageChecker {

    public static boolean isPackageReady(PackageData packageData){
        if (packageData == null || !packageData.isLegal()) {
            return false;
        }
        PatchItem selectPatchItem = packageData.findSuitPatchItem();
        if(selectPatchItem == null)
            return false;

        boolean tempPkgExists = PreloadFileUtils.isPkgDownloaded(packageData.id, selectPatchItem.getObjVersion());
        return tempPkgExists;
    }

}

/*
 * Tells the patch executor where the single patch lives and how to accept it: fetchPatchList
 * builds one Patch from the values saveConfig stored and the cached patch.jar path, and
 * verifyPatch re-runs the APK-hash and MD5 checks before the patch is applied.
 */
package wallet.robust;

import android.content.Context;

import com.vivo.ic.BaseLib;
import com.vivo.robust.Patch;
import com.vivo.robust.PatchManipulate;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.ArrayList;
import java.util.List;

public class RobustPatchManipulator extends PatchManipulate {
    @Override
    protected List<Patch> fetchPatchList(Context context) {
        if (context == null) {
            return null;
        }
        Patch patch = new Patch();
        // The name is the stored config id, which onPatchApplied logs.
        patch.setName(WalletStore.getString(RobustHelper.KEY_ROBUST_CONFIG_ID, "", true));
        patch.setAppHash(WalletStore.getString(RobustHelper.KEY_ROBUST_CONFIG_APK_HASH, "", true));
        patch.setMd5(WalletStore.getString(RobustHelper.KEY_ROBUST_CONFIG_PATCH_MD5, "", true));

        patch.setLocalPath(context.getCacheDir()
            + RobustHelper.ROBUST_PATH
            + RobustHelper.ROBUST_PATH_NAME);

        // The temp path is set to the same file, so it too points at the already downloaded
        // patch.jar.
        patch.setTempPath(patch.getLocalPath());
        patch.setPatchesInfoImplClassFullName(RobustHelper.ROBUST_CLASS_NAME);

        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // Always true; a missing patch.jar is caught instead by verifyPatch, whose MD5 check fails
        // when the file does not exist.
        return true;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        // Uses BaseLib.getContext() rather than the context argument.
        return RobustHelper.isApkHashValid(BaseLib.getContext(), patch.getAppHash())
            && RobustHelper.verifyLocalPatchMd5(BaseLib.getContext(), patch.getMd5());
    }
}

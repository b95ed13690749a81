package com.vivo.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Applies the patches that a {@link PatchManipulate} lists, on its own thread: each verified patch
 * file is loaded, and each class it patches gets the patch's {@link ChangeQuickRedirect} in its
 * static {@code changeQuickRedirect} field, which {@link PatchProxy} then hands the calls to.
 */
public class PatchExecutor extends Thread {

    private static final String WHERE = "PatchExecutor";

    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        // Keeps the application context when there is one, so the thread never holds an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            // Anything thrown while fetching or applying ends the thread after one
            // exceptionNotify.
            applyPatchList(patchManipulate.fetchPatchList(context));
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, WHERE + ".run");
        }
    }

    protected void applyPatchList(List<Patch> patches) {
        // Reported before the null check, so a failed fetch still gives one callback, with result
        // false.
        robustCallBack.onPatchListFetched(patches != null, false, patches);
        if (patches == null) {
            return;
        }
        for (Patch patch : patches) {
            // ensurePatchExist runs only for patches that verify. A failing patch is reported as
            // not applied, and the remaining patches still run.
            if (!patchManipulate.verifyPatch(context, patch) || !patchManipulate.ensurePatchExist(patch)) {
                robustCallBack.logNotify("patch not valid: " + patch.getName(), WHERE + ".applyPatchList");
                robustCallBack.onPatchApplied(false, patch);
                continue;
            }
            robustCallBack.onPatchFetched(true, false, patch);
            // onPatchFetched comes first, then onPatchApplied with the outcome of loading.
            robustCallBack.onPatchApplied(patch(patch), patch);
        }
    }

    protected boolean patch(Patch patch) {
        try {
            // Optimized dex output goes under the app's cache directory. mkdirs on an existing
            // directory does no harm.
            File optimized = new File(context.getCacheDir(), "robust_odex");
            optimized.mkdirs();
            // The parent is this class's loader, so PatchesInfo and ChangeQuickRedirect resolve to
            // the app's own types and the cast below holds.
            ClassLoader loader = new DexClassLoader(patch.getTempPath(), optimized.getAbsolutePath(), null,
                    PatchExecutor.class.getClassLoader());
            PatchesInfo info = (PatchesInfo) loader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
            List<PatchesInfo.PatchedClassInfo> classes = info.getPatchedClassesInfo();
            // A patch that lists no classes counts as not applied.
            if (classes == null || classes.isEmpty()) {
                return false;
            }
            for (PatchesInfo.PatchedClassInfo classInfo : classes) {
                // Parent-first delegation makes this the app's own loaded class, not a copy from
                // the patch.
                Class<?> patched = loader.loadClass(classInfo.patchedClassName);
                // Every patched class must declare changeQuickRedirect. Without it this throws,
                // and the whole patch fails.
                Field field = patched.getDeclaredField("changeQuickRedirect");
                field.setAccessible(true);
                // The field is static, so the target is null. Classes set before a later failure
                // keep their redirect even though false is returned.
                field.set(null, loader.loadClass(classInfo.patchClassName).newInstance());
            }
            return true;
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, WHERE + ".patch");
            return false;
        }
    }
}

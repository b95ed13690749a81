package com.vivo.robust;

import java.util.List;

/**
 * Implemented by a patch's info class ({@link Patch#getPatchesInfoImplClassFullName}): for each
 * class of the app that the patch changes, the patch class that takes its calls.
 */
public interface PatchesInfo {

    List<PatchedClassInfo> getPatchedClassesInfo();

    class PatchedClassInfo {

        /**
         * Both names are loaded through the patch's class loader, so each must be a binary class
         * name.
         */
        public final String patchedClassName;
        public final String patchClassName;

        public PatchedClassInfo(String patchedClassName, String patchClassName) {
            this.patchedClassName = patchedClassName;
            this.patchClassName = patchClassName;
        }
    }
}

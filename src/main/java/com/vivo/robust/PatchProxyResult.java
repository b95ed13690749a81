package com.vivo.robust;

/**
 * What {@link PatchProxy#proxy} answers: whether a patch took the call, and what it returned.
 */
public class PatchProxyResult {

    public boolean isSupported;

    /**
     * Meaningful only when isSupported is true; otherwise it stays null.
     */
    public Object result;
}

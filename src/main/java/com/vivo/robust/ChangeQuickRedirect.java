/*
 * Hook that says whether it handles a named method call and runs it.
 */
package com.vivo.robust;

public interface ChangeQuickRedirect {

    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}

package com.vivo.robust;

/**
 * Entry of every patchable method: hands the call to the class's {@link ChangeQuickRedirect}
 * when a patch is loaded and supports it, else tells the caller to run its own body.
 */
public class PatchProxy {

    /**
     * Volatile, so forbidUse on one thread is seen by calls on the others.
     */
    private static volatile boolean forbidden;

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        PatchProxyResult proxyResult = new PatchProxyResult();
        if (forbidden || redirect == null) {
            // An unsupported result tells the caller to run its own body.
            return proxyResult;
        }
        // Method 12 is named "12" for an instance call and "12:static" for a static one.
        String methodName = methodNumber + (isStatic ? ":static" : "");
        // The instance goes last, so args [a, b] become [a, b, current]. args must not be null
        // here.
        Object[] callArgs = isStatic ? args : withCurrent(args, current);
        if (redirect.isSupport(methodName, callArgs)) {
            proxyResult.isSupported = true;
            proxyResult.result = redirect.accessDispatch(methodName, callArgs);
        }
        return proxyResult;
    }

    /** Turns patching off for the rest of the process: every call runs its own body again. */
    public static void forbidUse() {
        forbidden = true;
    }

    private static Object[] withCurrent(Object[] args, Object current) {
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = current;
        return all;
    }
}

/*
 * Receives callbacks from instrumented method sites and passes the before, after and exception
 * events to a replaceable static handler, but only when the site's type bits include the manual
 * flag. isEnable tells a site whether to report, and invoke() lets the current thread suppress
 * exactly one later isEnable check. The default handler is a MethodAopHandler whose three run
 * hooks are empty, so only that base class's own onBefore and onAfter work happens.
 */
package com.vivo.warnsdk.aop;

public class AsmMonitor {
   static private final String TAG = "WarnSdk.AsmMonitor";
   /**
    * Bit 0x01 marks manual logging; 0x03 also carries it, so types 1 and 3 pass the checks below
    * while type 2 does not.
    */
   static private final int LOG_TYPE_MANUAL = 0x01;
   static private final int LOG_TYPE_DYNAMIC = 0x02;
   static private final int LOG_TYPE_MANUAL_AND_DYNAMIC = 0x03;
   static public AopHandler handler = new MethodAopHandler() {
       @Override
       public void runAfter(int callId, Object callObj, String[] methodInfo, Object ret, Object[] args) {

       }

       @Override
       public void runException(Object ret, String[] methodInfo, Object callObj, Object[] args) {

       }

       @Override
       public void runBefore(String[] methodInfo, Object callObj, Object[] args) {

       }
   };

    /**
     * One-shot flag per thread; get() returns null on a thread that never called invoke().
     */
    private static ThreadLocal<Boolean> isIndexInvoke = new ThreadLocal<>();

    public static void after(final Object callObj, final int callId, final int line, final int column, final int invoke, final String methodAccess, final Object ret, final Object[] args, final int manualType, final Object methodInfo) {
        if ((manualType & LOG_TYPE_MANUAL) > 0) {
            if (handler != null) {
                handler.onAfter(callId, callObj, (String[]) methodInfo, ret, args);
            }
        }
    }

    public static void before(final int callId, final int line, final int column, final String methodAccess, final Object THIS, final Object[] args, final int manualType, final Object methodInfo) {
        if ((manualType & LOG_TYPE_MANUAL) > 0) {
            if (handler != null) {
                handler.onBefore((String[]) methodInfo, THIS, args);
            }
        }
    }

    public static void exception(final Exception ret, final int callId, final int line, final int column, final String methodAccess, final Object callObj, final Object[] args, final int manualType, final Object methodInfo) {
        if ((manualType & LOG_TYPE_MANUAL) > 0) {
            if (handler != null) {
                handler.onException(ret, (String[]) methodInfo, callObj, args);
            }
        }
    }

    public static void invoke(){
        isIndexInvoke.set(Boolean.TRUE);
    }

    /**
     * Example: after invoke(), the next call on that thread returns 0 even for type 1 and resets
     * the flag, so the call after that returns 1.
     */
    public static int isEnable(int callId, int line, int column, int type) {
        if (isIndexInvoke.get() != null && isIndexInvoke.get()) {
            isIndexInvoke.set(Boolean.FALSE);
            return 0;
        }

        if ((type & LOG_TYPE_MANUAL) > 0) {
            return 1;
        } else {
            return 0;
        }
    }

}

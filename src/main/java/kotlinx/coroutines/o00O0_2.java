package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.coroutines.CoroutineContext;

/**
 * Static facade over the Job helpers; every method delegates unchanged, so its behaviour is that
 * of the delegate.
 */
public final class o00O0_2 {
   public static final Job OooO(CoroutineContext context) {
      return JobKt__JobKt.getJob(context);
   }

   public static final CompletableJob OooO00o(Job parent) {
      return JobKt__JobKt.Job(parent);
   }

   /**
    * The mask bits choose which arguments are replaced by their Kotlin defaults; marker is passed
    * through.
    */
   public static CompletableJob OooO0O0(Job parent, int mask, Object marker) {
      return JobKt__JobKt.Job$default(parent, mask, marker);
   }

   public static final void OooO0OO(CoroutineContext context, CancellationException cause) {
      JobKt__JobKt.cancel(context, cause);
   }

   public static void OooO0Oo(CoroutineContext context, CancellationException cause, int mask, Object marker) {
      JobKt__JobKt.cancel$default(context, cause, mask, marker);
   }

   public static final DisposableHandle OooO0o(Job job, DisposableHandle handle) {
      return JobKt__JobKt.disposeOnCompletion(job, handle);
   }

   /**
    * Ties the future to the continuation via the delegate, presumably so cancelling one affects
    * the other; routed through a different helper class than the rest.
    */
   public static final void OooO0o0(CancellableContinuation<?> continuation, Future<?> future) {
      o00O0O00_2.OooO00o(continuation, future);
   }

   public static final void OooO0oO(CoroutineContext context) {
      JobKt__JobKt.ensureActive(context);
   }

   public static final void OooO0oo(Job job) {
      JobKt__JobKt.ensureActive(job);
   }

   /**
    * The handler type is o00O000o_2 rather than a plain function; both flags are forwarded as
    * given.
    */
   public static final DisposableHandle OooOO0(Job job, boolean onCancelling, boolean invokeImmediately, o00O000o_2 handler) {
      return JobKt__JobKt.invokeOnCompletion(job, onCancelling, invokeImmediately, handler);
   }

   public static DisposableHandle OooOO0O(Job job, boolean onCancelling, boolean invokeImmediately, o00O000o_2 handler, int mask, Object marker) {
      return JobKt__JobKt.invokeOnCompletion$default(job, onCancelling, invokeImmediately, handler, mask, marker);
   }
}

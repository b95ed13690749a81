package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import core.Unit;
import functions.Function2;

/**
 * Static facades that forward each call unchanged to the coroutine builder implementations, so
 * callers do not depend on the implementation class names.
 */
public final class OooOO0O_2 {
   public static final Job OooO00o(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return OooOOO_2.OooO00o(scope, context, start, block);
   }

   /**
    * The mask and marker arguments follow the Kotlin default-argument convention: bits in mask
    * select which parameters take their defaults.
    */
   public static Job OooO0O0(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      return OooOOO_2.OooO0O0(scope, context, start, block, mask, marker);
   }

   public static final <T> T OooO0OO(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
      return OooOOO0_2.OooO00o(context, block);
   }

   public static Object OooO0Oo(CoroutineContext context, Function2 block, int mask, Object marker) {
      return OooOOO0_2.OooO0O0(context, block, mask, marker);
   }

   /**
    * Suspending variant: the result is returned through the continuation, so the Object return may
    * be a suspension marker rather than a T.
    */
   public static final <T> Object OooO0o0(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
      return OooOOO_2.OooO0OO(context, block, continuation);
   }
}

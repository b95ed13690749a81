package kotlinx.coroutines;

/**
 * Static facade that a coroutine block calls as its last step once its results are posted; it
 * carries no work of its own.
 */
public final class o00000O_2 {
   /**
    * Empty body; calling it has no effect.
    */
   public static final void OooO0O0() {
   }
}

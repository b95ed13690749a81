package overscroll;

/**
 * Lets an overscrolling view be told to resume its spring-back after pausing.
 */
public interface SpringBackCallback {

   /**
    * Continues to spring back the overscrolled distance.
    */
   void continueToSpringBack();
}

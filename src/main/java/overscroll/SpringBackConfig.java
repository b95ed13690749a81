package overscroll;

/**
 * Spring-back configurations.
 *
 */
public class SpringBackConfig {

   /*
    * Below are default configurations.
    */
   /**
    * The time the spring-back takes.
    */
   static int SPRING_BACK_DURATION = 2300;

   /**
    * The maximum distance the view to overscroll.
    */
   public static float MAX_DISTANCE = 230.0f;

   /**
    * MIN_DISTANCE, DAMPING and FLING_FRICTION are public and mutable, so a change affects every
    * user of this config.
    */
   public static float MIN_DISTANCE = 27.0f;

   public static float DAMPING = 1.0f;

   /**
    * The velocity below which, no spring-back.
    */
   public static float VELOCITY_THRESHOLD = 145.0f;

   /**
    * The scale factor between finger's scrolling and actual overscroll.
    */
   public static float SCALE_FACTOR = 2.0f;

   /**
    * The fling friction used to decrease view's velocity in overscrolling.
    */
   public static float FRICTION = 20.0f;

   /**
    * Same value as FRICTION; the two can be tuned independently.
    */
   public static float FLING_FRICTION = 20.0f;

   /**
    * The maximum time to show reload view. (3 minutes)
    */
   static int TIMEOUT_MS = 180000;

   /**
    * The interval time to retry when page fails to load. (12 seconds)
    */
   static int RETRY_INTERVAL_MS = 12000;

   /**
    * The minimum interval time to fade out reload view. (0.7 seconds)
    */
   static long DELAY_MS = 700;

   /**
    * The alpha value to set to web view when user is swipe-ing.
    */
   static float ALPHA = 1.5f;

   /**
    * The bouncing factor considering pull-down distance.
    */
   static float BOUNCE_FACTOR = 2.0f;
}

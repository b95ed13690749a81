package home;

/**
 * Marks the activity that is the app's home page: leaving another page that was opened from
 * outside returns home unless that page is one.
 */
public interface HomePage {
}

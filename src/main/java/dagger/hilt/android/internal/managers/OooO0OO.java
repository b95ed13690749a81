package dagger.hilt.android.internal.managers;

/**
 * The name under which the app's activity component names Hilt's fragment component manager.
 */
public final class OooO0OO {
    /**
     * Never instantiated: the class only scopes the nested entry point.
     */
    private OooO0OO() {
    }

    /**
     * The entry point that builds fragment components from the activity component.
     */
    public interface OooO00o_2 extends FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    }
}

package refreshapi;

/**
 * the refresh layout under the name the refresh listeners use; the same type as app.refresh.RefreshLayout.
 */
public interface RefreshLayout extends app.refresh.RefreshLayout {
}

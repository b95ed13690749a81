package refreshapi;

/**
 * A refresh header under the name the refresh listeners use; the same type as app.refresh.HeaderComponent.
 */
public interface RefreshHeader extends app.refresh.HeaderComponent {
}

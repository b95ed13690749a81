package refreshapi;

/**
 * A refresh footer under the name the refresh listeners use; the same type as app.refresh.FooterComponent.
 */
public interface RefreshFooter extends app.refresh.FooterComponent {
}

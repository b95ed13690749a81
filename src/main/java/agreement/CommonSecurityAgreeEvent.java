package agreement;

/**
 * EventBus event: the user has agreed to the security and privacy terms.
 */
public class CommonSecurityAgreeEvent {
}

package events;

/**
 * EventBus event: an account has signed in.
 */
public class AccountSignInEvent {
}

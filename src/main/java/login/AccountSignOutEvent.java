package login;

/**
 * EventBus event: the account has signed out.
 */
public class AccountSignOutEvent {
}

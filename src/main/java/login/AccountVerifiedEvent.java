package login;

/**
 * EventBus event: the account service has verified the account again.
 */
public class AccountVerifiedEvent {
}

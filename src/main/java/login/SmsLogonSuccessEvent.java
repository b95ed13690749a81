package login;

/**
 * EventBus event: the wallet sign-in with an SMS code succeeded.
 */
public class SmsLogonSuccessEvent {
}

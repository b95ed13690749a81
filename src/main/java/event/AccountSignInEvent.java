package event;

/**
 * The sign-in event as the web pages name it; a subtype of events.AccountSignInEvent, so that
 * subscribers of either name receive it.
 */
public class AccountSignInEvent extends events.AccountSignInEvent {
}

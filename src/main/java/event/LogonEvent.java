package event;

/**
 * EventBus event: the user has logged on to the wallet.
 */
public class LogonEvent {
}

package event;

/**
 * EventBus event: the signed-in account is a child account, which the wallet does not serve.
 */
public class ChildAccountEvent {
}

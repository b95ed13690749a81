package event;

/**
 * EventBus event: the system account changed and the wallet refreshed its sign-in state.
 */
public class AccountUpdatedEvent {
}

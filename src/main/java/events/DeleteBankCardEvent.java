package events;

/**
 * EventBus event: a bank card has been deleted.
 */
public class DeleteBankCardEvent {
}

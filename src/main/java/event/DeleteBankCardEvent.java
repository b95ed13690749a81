package event;

/**
 * Posted on the event bus when a bank card has been unbound.
 */
public class DeleteBankCardEvent {
}

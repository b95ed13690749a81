package event;

/**
 * The deleted-card event as the card screens name it; a subtype of events.DeleteBankCardEvent, so
 * that subscribers of either name receive it.
 */
public class DeleteBankCardEvent extends events.DeleteBankCardEvent {
}

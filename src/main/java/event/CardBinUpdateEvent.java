package event;

/**
 * The card BIN update event as its poster names it; a subtype of events.CardBinUpdateEvent, so that
 * subscribers of either name receive it.
 */
public class CardBinUpdateEvent extends events.CardBinUpdateEvent {
}

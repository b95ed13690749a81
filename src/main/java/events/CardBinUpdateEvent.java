package events;

/**
 * EventBus event: the card BIN table of the server has changed and the local copy is to be refreshed.
 */
public class CardBinUpdateEvent {
}

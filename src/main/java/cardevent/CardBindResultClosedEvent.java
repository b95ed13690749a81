package cardevent;

/**
 * Posted on the event bus when the bind-card result page closes.
 */
public class CardBindResultClosedEvent {
}

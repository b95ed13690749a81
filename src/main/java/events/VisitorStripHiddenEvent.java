package events;

/**
 * EventBus event: the visitor mode strip at the bottom of the screen has been hidden.
 */
public class VisitorStripHiddenEvent {
}

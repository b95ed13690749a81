package event;

/**
 * EventBus event: the child-account dialog was confirmed or cancelled.
 */
public class AccountDialogEvent {
}

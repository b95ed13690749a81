package event;

/**
 * EventBus event: a child account was removed from the device.
 */
public class ChildAccountRemoveEvent {
}

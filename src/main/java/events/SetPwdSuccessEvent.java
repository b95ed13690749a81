package events;

/**
 * EventBus event: the payment password was set (PwdInputActivity's confirm step succeeded).
 */
public class SetPwdSuccessEvent {
}

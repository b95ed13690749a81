package settingevent;

/**
 * EventBus event: a pay settings row stopped a jump because the pay setting status is not open.
 */
public class PaySettingStatusEvent {
}

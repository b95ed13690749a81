package settingevent;

/**
 * EventBus event: a pay settings row has launched the wallet.
 */
public class WalletJumpedEvent {
}

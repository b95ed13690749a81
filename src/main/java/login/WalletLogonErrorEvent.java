package login;

/**
 * EventBus event: the wallet sign-in was abandoned after an error.
 */
public class WalletLogonErrorEvent {
}

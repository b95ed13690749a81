package login;

/**
 * EventBus event: the wallet session ended on the server's word.
 */
public class WalletLogoutEvent {
}

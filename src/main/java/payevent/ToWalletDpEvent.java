package payevent;

/*
 * @Description: 跳转钱包事件
 */
public class ToWalletDpEvent {
}

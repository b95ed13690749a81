package payevent;

/*
 * @Description: 银行卡已解绑事件
 */
public class CardUnboundEvent {
}

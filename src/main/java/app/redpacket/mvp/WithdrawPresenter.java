/*
 * Abstract withdrawal presenter bound to WithdrawView. Subclasses supply loading of withdrawable
 * cash and of pay types, a withdrawal by amount with extra info, and a withdrawal by parameter
 * type, receiver id and amount. Three of the four operations take a request tag.
 */
package app.redpacket.mvp;

import com.vivo.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * 提现Presenter抽象类
 *
 * 定义提现相关的业务逻辑接口
 */
public abstract class WithdrawPresenter extends BaseRedPacketPresenter<WithdrawView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WithdrawPresenter(WithdrawView withdrawView) {
        super(withdrawView);
    }

    public abstract void loadWithdrawableCash(String requestTag);
    public abstract void withdraw(String amount, Map<String, String> extInfo);
    public abstract void loadPayTypes(String requestTag);
    public abstract void withdrawWithParams(String requestTag, String paramType, String receiverId, String amount);
}

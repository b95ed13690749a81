/*
 * Holds the outcome that parseTransResult copies from the cashier's returned intent: the response
 * text, an int result code and two flags.
 */
package app.cashier;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CashierResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String response;// 调用收银台返回的结果
    /**
     * isOpneFp and isNeedDeal have setters but no getters in this class. toString is their only
     * reader here.
     */
    private boolean isOpneFp;
    private int result;
    private boolean isNeedDeal;// 是否需要处理当前错误码的业务

    public String getResponse() {
        return response;
    }

    public int getResult() {
        return result;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }

    public void setIsOpenFp(boolean isOpenFp) {
        isOpneFp = isOpenFp;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10302, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Fields are printed with an m prefix, so the output shows mIsOpneFp where the field is
        // named isOpneFp.
        return "CashierResult{mResponse='" + this.response + "', mIsOpneFp=" + this.isOpneFp + ", mResult=" + this.result + ", mIsNeedDeal=" + this.isNeedDeal + '}';
    }
}

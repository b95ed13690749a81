/*
 * Holds the endpoint addresses the wallet app calls, as public constants built by joining one of
 * nine private base hosts with a fixed path, plus two helpers that URL-encode and decode text as
 * UTF-8. The constants are computed once when the class initializes, in declaration order, so each
 * base field must stay declared above every constant that uses it. Both helpers first let
 * PatchProxy supply the result, and fall back to an empty string for empty input or any encoding
 * error.
 */
package app.api;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 服务器地址配置
 */
public class ServerUrls {
    /**
     * Prefix of the four real-name endpoints getAuthInfoUrl, isAuthedUrl, nameAuthIsAuthUrl and
     * nameAuthSaveUrl; addAuthInfoUrl, though on the same topic, is built from usrsysBaseUrl
     * instead.
     */
    private static String usrsysJointBaseUrl = "https://usrsysjoint.wallet.example";
    /**
     * Prefix of most login, registration, password, binding and account endpoints below; because
     * the derived constants are fixed at class initialization, only an edit of this initializer
     * moves them all.
     */
    private static String usrsysBaseUrl = "https://usrsys.wallet.example";
    /**
     * Prefix of every ordering, payment, recharge, withholding and notify-bar endpoint, whose
     * paths start with /walletPay, /raldador or /windows; queryPayResultUrl and
     * walletPayQueryPayResultUrl differ only in which of the first two they use.
     */
    private static String payBaseUrl = "https://pay.wallet.example";
    /**
     * Prefix of the four H5 page addresses: the tickets page, both feedback pages and the
     * transaction-record page.
     */
    private static String download0BaseUrl = "https://download0.wallet.example";
    /**
     * Prefix of only reportUsrsysUrl and raldadorEventCollectUrl.
     */
    private static String uploadBaseUrl = "http://f.up.wallet.example";
    /**
     * This and the three bases below each feed a single constant: simpleInfoQueryUrl,
     * userInfoFeedbackUploadUrl, vipUrl and accountCenterMainPageUrl respectively.
     */
    private static String shequBaseUrl = "https://shequ.wallet.example";
    private static String commBaseUrl = "http://comm.inner.wallet.example";
    private static String gamecenterBaseUrl = "https://hf.gamecenter.wallet.example";
    private static String passportBaseUrl = "https://passport.wallet.example";
    /**
     * Hook read by PatchProxy.proxy in urlEncode and urlDecode; whenever the returned result has
     * isSupported set, its value is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 和钱包相关的埋点数据上报地址
     */
    public static final String reportUsrsysUrl = uploadBaseUrl + "/usrsys/reportUsrsys";
    /**
     * 积分接口
     */
    public static final String raldadorEventCollectUrl = uploadBaseUrl + "/vcoineventpoint/app/collect";

    /**
     * 用户体系联合登录地址
     * /usrlg/union/login
     */
    public static final String usrlgUnionLoginUrl = usrsysBaseUrl + "/usrlg/union/login";

    /**
     * 登录地址
     * /login/union/main
     */

    public static final String loginUnionMainUrl = usrsysBaseUrl + "/login/union/main";

    /**
     * usrsysBaseUrl+tokenExchangeUrl
     */
    public static final String tokenExchangeUrl = usrsysBaseUrl + "/login/token/exchange.do";
    /**
     * 联合登录子账号Url
     */
    public static final String getSubAccountInfoUrl = usrsysBaseUrl + "/union/getSubAccountInfo";
    /**
     * Create, edit and use share the /union/ prefix with getSubAccountInfoUrl above.
     */
    public static final String createSubAccountUrl = usrsysBaseUrl + "/union/createSubAccount";
    public static final String editSubAccountUrl = usrsysBaseUrl + "/union/editSubAccount";
    public static final String useSubAccountUrl = usrsysBaseUrl + "/union/useSubAccount";
    /**
     * 上传反馈信息Url
     */
    public static final String userInfoFeedbackUploadUrl = commBaseUrl + "/userInfoFeedback/upload";
    /**
     * 快捷登录相关接口
     */
    public static final String getMsgNumberForOneKeyRegUrl = usrsysBaseUrl + "/v2/register/getMsgNumberForOneKeyReg";
    /**
     * Lives under /union/register/, unlike getMsgNumberForOneKeyRegUrl above, which is under
     * /v2/register/.
     */
    public static final String oneKeyLoginUrl = usrsysBaseUrl + "/union/register/oneKeyLogin";
    /**
     * Shares the /usrlg/union/ prefix with usrlgUnionLoginUrl and needUpgradeUrl.
     */
    public static final String guestLoginUrl = usrsysBaseUrl + "/usrlg/union/guestLogin";
    /**
     * 升级接口
     */
    public static final String needUpgradeUrl = usrsysBaseUrl + "/usrlg/union/needUpgrade";
    /**
     * 联合登录 注册接口
     *
     * 手机号码注册接口url
     * first step
     * second step
     */
    public static final String registerP1Url = usrsysBaseUrl + "/register/union/p1";
    /**
     * Sits between the two registration steps but uses the /auth/user/ path, not /register/union/.
     */
    public static final String validateTokenUrl = usrsysBaseUrl + "/auth/user/validateToken";
    /**
     * Differs from registerP1Url only in its last segment, p2 instead of p1.
     */
    public static final String registerP2Url = usrsysBaseUrl + "/register/union/p2";
    /**
     * 手机找回密码接口url,第一部分
     * find password step 1
     * usrsysBaseUrl + findPwdP1Url
     */
    public static final String findPwdP1Url = usrsysBaseUrl + "/findpwd/union/p1";
    /**
     * findPwdQuesGetUrl
     */
    public static final String findPwdQuesGetUrl = usrsysBaseUrl + "/findpwd/union/ques/get";
    /**
     * find password step 2
     * usrsysBaseUrl + findPwdGetCodeUrl
     */
    public static final String findPwdGetCodeUrl = usrsysBaseUrl + "/findpwd/union/getcode";
    /**
     * usrsysBaseUrl + findPwdGetCodeAgainUrl
     */
    public static final String findPwdGetCodeAgainUrl = usrsysBaseUrl + "/findpwd/union/getcode";
    /**
     * find password step 3
     * usrsysBaseUrl + findPwdCheckCodeUrl
     */
    public static final String findPwdCheckCodeUrl = usrsysBaseUrl + "/findpwd/union/checkcode";
    /**
     * find password step 4
     * usrsysBaseUrl + findPwdResetPwdUrl
     */
    public static final String findPwdResetPwdUrl = usrsysBaseUrl + "/findpwd/union/reset/pwd";
    /**
     * 忘记密码找游戏
     * usrsysBaseUrl + findPwdSubGameInfoUrl
     */
    public static final String findPwdSubGameInfoUrl = usrsysBaseUrl + "/v2/main/findPwdSubGameInfo";
    /**
     * 修改密码
     * usrsysBaseUrl + updatePwdUrl
     */
    public static final String updatePwdUrl = usrsysBaseUrl + "/v2/main/updatePwd";

    /**
     * 手机绑定邮箱url
     */
    public static final String bindPhoneEmailGetCodeUrl = usrsysBaseUrl + "/userprod/bindPhoneEmail/getCode";
    /**
     * 修改手机邮箱url
     */
    public static final String changePhoneEmailGetCodeUrl = usrsysBaseUrl + "/userprod/changePhoneEmail/getCode";
    /**
     * 手机绑定邮箱url
     */
    public static final String bindPhoneEmailBindUrl = usrsysBaseUrl + "/userprod/bindPhoneEmail/bind";
    /**
     * 修改手机邮箱url
     */
    public static final String changePhoneEmailValidateCodeUrl = usrsysBaseUrl + "/userprod/changePhoneEmail/validateCode";
    /**
     * 手机号码验证：获取验证码
     * usrsysBaseUrl + identityGetCodeUrl
     */
    public static final String identityGetCodeUrl = usrsysBaseUrl + "/login/union/identity/getcode";
    /**
     * usrsysBaseUrl + identityCheckCodeUrl
     */
    public static final String identityCheckCodeUrl = usrsysBaseUrl + "/login/union/identity/checkcode";
    /**
     * 忘记密码
     * usrsysBaseUrl + getSysQuestionUrl
     */
    public static final String getSysQuestionUrl = usrsysBaseUrl + "/v2/main/getSysQuestion";
    /**
     * usrsysBaseUrl + pwdQueSubUrl
     */
    public static final String pwdQueSubUrl = usrsysBaseUrl + "/v2/main/pwdque/sub";
    /**
     * 密碼校验
     * usrsysBaseUrl +  verifyPwdUrl
     */
    public static final String verifyPwdUrl = usrsysBaseUrl + "/v2/main/verifyPwd";
    /**
     * 密码问题校验
     * usrsysBaseUrl + pwdQueVerifyUrl
     */
    public static final String pwdQueVerifyUrl = usrsysBaseUrl + "/v2/main/pwdque/verify";
    /**
     * 找回密码-校验answer
     * usrsysBaseUrl + findPwdCheckAnswerUrl
     */
    public static final String findPwdCheckAnswerUrl = usrsysBaseUrl + "/findpwd/union/check/answer";
    /**
     * usrsysBaseUrl + regProUrl
     */
    public static final String regProUrl = usrsysBaseUrl + "/pro/regpro";
    /**
     * 用户信息
     */
    public static final String cinfoGetUrl = usrsysBaseUrl + "/v2/main/cinfo/get";

    /**
     * 用户简要信息查询
     */
    public static final String simpleInfoQueryUrl = shequBaseUrl + "/user/simpleinfo/query.do";
    /**
     *  联合登录用户信息
     */
    public static final String showUserinfoUrl = usrsysBaseUrl + "/union/showUserinfo";

    /**
     * 我的券页面
     */
    public static final String myTicketsUrl = download0BaseUrl + "/walletpay/h5/ticket/mytickets.html";

    /**
     * 提交订单
     */
    public static final String walletPaySubmitOrderUrl = payBaseUrl + "/walletPay/submitOrder";
    /** 提交兑换卡Url */
    public static final String cardSubmitOrderUrl = payBaseUrl + "/walletPay/card/submitOrder";

    /**
     * 提交腾讯充值订单
     * */
    public static final String tenpaySubmitOrderUrl = payBaseUrl + "/walletPay/tenpay/submitOrder";

    /**
     * vmoney 页面初始化
     */
    public static final String raldadorInitUrl = payBaseUrl + "/raldador/init";
    /**
     * 获取支付提示信息
     */
    public static final String raldadorPayTipsUrl = payBaseUrl + "/raldador/paytips";
    /**
     * 查询用户券请求接口
     */
    public static final String queryUserTicketsUrl = payBaseUrl + "/raldador/queryUserTickets";
    /**
     * 兑换卡充值请求接口
     */
    public static final String submitCzkUrl = payBaseUrl + "/raldador/submitCZK";
    /** 获取支付渠道参数 */
    public static final String getChannelParamsUrl = payBaseUrl + "/raldador/getChannelParams";
    /** 支付结果轮询接口 */
    public static final String queryPayResultUrl = payBaseUrl + "/raldador/queryPayResult";
    /**
     * zhifubao/vx电子支付充值请求接口
     */
    public static final String epayUrl = payBaseUrl + "/raldador/epay";
    /**
     * 同步交易记录接口
     */
    public static final String transactionQueryUrl = payBaseUrl + "/raldador/transaction/query";
    /**
     * 校验密码
     * usrsysBaseUrl + verifyPwdV2Url
     */
    public static final String verifyPwdV2Url = usrsysBaseUrl + "/v2/main/verifyPwd";
    /**
     * 查询支付结果
     */
    public static final String walletPayQueryPayResultUrl = payBaseUrl + "/walletPay/queryPayResult";
    /**
     * 充值初始化
     */
    public static final String rechargeInitUrl = payBaseUrl + "/raldador/recharge/init";
    /**
     * 充值获取支付渠道参数
     */
    public static final String rechargeChannelParamsUrl = payBaseUrl + "/raldador/recharge/channelparams";
    /**
     * 兑换卡充值提交
     */
    public static final String rechargeSubmitCzkUrl = payBaseUrl + "/raldador/recharge/submitczk";
    /**
     * 交易接口
     */
    public static final String tradeUrl = payBaseUrl + "/raldador/trade";
    /**
     * 获取下单获取订单号
     */
    public static final String getWalletOrderNumUrl = payBaseUrl + "/walletPay/getWalletOrderNum";
    /**
     * 充值查询结果接口
     */
    public static final String rechargeQueryResultUrl = payBaseUrl + "/raldador/recharge/queryresult";
    /**
     *添加实名认证信息
     */
    public static final String addAuthInfoUrl = usrsysBaseUrl + "/realNameAuth/addAuthInfo";
    /**
     * 获取实名认证信息
     */
    public static final String getAuthInfoUrl = usrsysJointBaseUrl+ "/realNameAuth/getAuthInfo";
    /**
     * 获取实名认证标签状态
     */
    public static final String isAuthedUrl = usrsysJointBaseUrl + "/realNameAuth/isAuthed";
    /**
     * 查询实名认证状态
     */
    public static final String nameAuthIsAuthUrl = usrsysJointBaseUrl + "/nameauth/isauth";
    /**
     * 提交实名认证保存
     */
    public static final String nameAuthSaveUrl = usrsysJointBaseUrl+"/nameauth/save";
    /**
     * 签约代扣Url
     */
    public static final String withholdSignUrl = payBaseUrl + "/raldador/withhold/sign";
    /**
     * 解约代扣Url
     */
    public static final String withholdUnsignUrl = payBaseUrl + "/raldador/withhold/unsign";
    /**
     * 查询代扣Url
     */
    public static final String withholdQueryUrl = payBaseUrl + "/raldador/withhold/query";
    /**
     * 获取状态栏信息Url
     */
    public static final String queryNotifyBarUrl = payBaseUrl + "/windows/querynotifybar";
    /**
     * 支付初始化接口
     */
    public static final String walletPayInitUrl = payBaseUrl +"/walletPay/init";
    /**
     * 会员中心页面
     */
    public static final String vipUrl = gamecenterBaseUrl + "/my/vip";

    /**
     * 问题反馈页面
     */
    public static final String feedbackIndexUrl = download0BaseUrl + "/walletpay/feedback/index.html";

    /**
     *
     * 账户中心
     */
    public static final String accountCenterMainPageUrl = passportBaseUrl + "/pass/account/center/main/page";

    /**
     * Resolves to exactly the same address as feedbackIndexUrl, since both join download0BaseUrl
     * with an identical path; they are separate constants, so editing one leaves the other
     * unchanged.
     */
    public static final String feedbackIndexAltUrl = download0BaseUrl + "/walletpay/feedback/index.html";
    /**
     *
     * 交易记录页面
     */
    public static final String transRecordIndexUrl = download0BaseUrl+"/walletpay/h5/transrecord/index.html";

    /**
     * 滑动验证码
     */
    public static final String slidCodeGetUrl = usrsysBaseUrl + "/union/slid/code/get";
    /**
     *绑定帐号
     */
    public static final String  bindAccountUrl = usrsysBaseUrl+"/login/bind/account";

    /**
     * URL编码
     *
     * @param clearContent 需要编码的内容
     * @return java.lang.String
     */
    public static String urlEncode(String clearContent) {
        // A patched implementation, when PatchProxy reports one as supported, replaces the whole
        // body below, including the empty-input rule.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { clearContent }, null, changeQuickRedirect, true, 10918,
            new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // URL编码
        String urlEncode = "";
        // TextUtils.isEmpty is true for both null and "", so either returns an empty string
        // without touching the encoder; callers cannot tell this apart from an encoding failure.
        if (TextUtils.isEmpty(clearContent)) {
            return urlEncode;
        }
        try {
            // Form encoding: letters, digits and a few marks stay, a space becomes '+', and other
            // characters become %XX bytes of their UTF-8 form, so "a b&c" gives "a+b%26c".
            urlEncode = URLEncoder.encode(clearContent, "UTF-8");
        } catch (Exception e) {
            // Any exception leaves urlEncode as the empty string set above, so the method returns
            // "" instead of throwing.
            LogUtils2.w("RequestParams", "encodeUTF error");
        }
        return urlEncode;
    }

    /**
     * url解码
     *
     * @param clearContent 需要解码的内容
     * @return java.lang.String
     */
    public static String urlDecode(String clearContent) {
        // As in urlEncode, a supported PatchProxy result is returned in place of the decoding
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { clearContent }, null, changeQuickRedirect, true, 10919,
            new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // URL解码
        String urlDecode = "";
        // Null or empty input returns "" at once.
        if (TextUtils.isEmpty(clearContent)) {
            return urlDecode;
        }
        try {
            // Reverses urlEncode: '+' becomes a space and %XX bytes are read as UTF-8, so
            // "a+b%26c" gives "a b&c"; a malformed escape such as a trailing "100%" makes
            // URLDecoder throw IllegalArgumentException.
            urlDecode = URLDecoder.decode(clearContent, "UTF-8");
        } catch (Exception e) {
            // The exception is logged and swallowed, so malformed input yields "" rather than a
            // partial decode.
            LogUtils2.w("RequestParams", "decodeUTF error");
        }
        return urlDecode;
    }
}

/*
 * Implements the routed BankCardService that starts card binding, reports business info, opens an
 * ID-information web page and checks card types. Both binding entry points build a new
 * BankCardBindHelper and call requestBindCard. Reporting and type checks delegate to
 * BindCardHelper. openBankCardList assembles a query string from CardBindConfig and uses ARouter
 * to open the common web activity with it.
 */
package com.vivo.wallet.bankcard.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.CardBindConfig;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.BankCardService;

import java.util.Map;

@Route(path = "/bankcard/bank_card_service")
public class BankCardInfoServiceImpl implements BankCardService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void bindBankCard(String source, BaseActivity baseActivity, CardBindState saveParamsMap, boolean isShowProtocol, BankCardCallback bankCardCallback) {
        if (PatchProxy.proxy(new Object[]{source, baseActivity, saveParamsMap, new Byte(isShowProtocol ? (byte) 1 : (byte) 0),
                bankCardCallback}, this, changeQuickRedirect, false, 785,
                new Class[]{String.class, BaseActivity.class, CardBindState.class, boolean.class,
                        BankCardCallback.class}, void.class).isSupported) {
            return;
        }
        // Unlike addBankCard, this passes the caller's flag to setAgreementEnabled; both enable
        // the modify link before starting the bind.
        new BankCardBindHelper(baseActivity, source, saveParamsMap, bankCardCallback).setAgreementEnabled(isShowProtocol).enableModifyLink().requestBindCard();
    }

    @Override
    public void addBankCard(String source, BaseActivity baseActivity, CardBindState saveParamsMap, BankCardCallback bankCardCallback) {
        if (PatchProxy.proxy(new Object[]{source, baseActivity, saveParamsMap, bankCardCallback}, this,
                changeQuickRedirect, false, 784,
                new Class[]{String.class, BaseActivity.class, CardBindState.class, BankCardCallback.class},
                void.class).isSupported) {
            return;
        }
        // setAgreementEnabled is not called here, so the agreement setting is whatever
        // BankCardBindHelper starts with.
        new BankCardBindHelper(baseActivity, source, saveParamsMap, bankCardCallback).enableModifyLink().requestBindCard();
    }

    @Override
    public void reportBankEvent(Map<String, String> busiInfoMap, int busiType) {
        if (PatchProxy.proxy(new Object[]{busiInfoMap, new Integer(busiType)}, this, changeQuickRedirect, false, 786,
                new Class[]{Map.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null map, or a busiType of zero or less, is ignored without any report.
        if (busiInfoMap != null && busiType > 0) {
            BindCardHelper.addBusiTypeInfo(busiInfoMap, busiType, false, false);
        }
    }

    @Override
    public void openBankCardList(CardBindConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 789,
                new Class[]{CardBindConfig.class}, void.class).isSupported) {
            return;
        }
        // A null config opens nothing.
        if (config == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // needSign chooses the OCR certify page, and otherwise the fill-in page is used; both get
        // the same query parameters.
        if (config.getNeedSign()) {
            builder.append(BankCardUrls.idOcrCertifyUrl);
        } else {
            builder.append(BankCardUrls.fillIdInfoUrl);
        }
        builder.append("?");

        // Parameter names differ from the getters that feed them; for example, channelType takes
        // getCardLogo. The page sees only the names written here, so keep each pairing when
        // editing.
        builder.append("channelType");
        builder.append("=");
        builder.append(config.getCardLogo());
        builder.append("&");

        builder.append("businessType");
        builder.append("=");
        builder.append(config.getCardHint());
        builder.append("&");

        builder.append("needProfession");
        builder.append("=");
        builder.append(config.getShowBanner() ? "true" : "false");
        builder.append("&");

        builder.append("needAddress");
        builder.append("=");
        builder.append(config.getCardNoEnabled() ? "true" : "false");
        builder.append("&");

        builder.append("needDetailAddress");
        builder.append("=");
        builder.append(config.getQrEnabled() ? "true" : "false");
        builder.append("&");

        builder.append("needUploadChannel");
        builder.append("=");
        builder.append(config.getAutoRefresh() ? "true" : "false");

        // sceneType is always sent, while source and level below are added only when set.
        builder.append("&");
        builder.append("sceneType");
        builder.append("=");
        builder.append(config.getBindLimit());

        if (!TextUtils.isEmpty(config.getCardColor())) {
            builder.append("&");
            builder.append("source");
            builder.append("=");
            builder.append(config.getCardColor());
        }

        // With an empty card colour and maxRetry 0, the URL ends at "&sceneType=" followed by
        // getBindLimit().
        if (config.getMaxRetry() > 0) {
            builder.append("&");
            builder.append("level");
            builder.append("=");
            builder.append(config.getMaxRetry());
        }

        String url = builder.toString();
        LogUtils2.info("BankCardInfoServiceImpl", "uploadUserInfo requestUrl:" + url);
        // The finished URL is handed to the common web activity as the web_url extra.
        ARouter.getInstance().build("/common/base_web_activity").withString("web_url", url).navigation();
    }

    @Override
    public boolean isCardTypeSupported(int cardType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cardType)}, this, changeQuickRedirect,
                false, 787, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The answer comes entirely from BindCardHelper.hasBusiScene.
        return BindCardHelper.hasBusiScene(cardType);
    }
}

/*
 * Builds lists of card modules, each carrying the cards whose type matches it, and publishes them
 * through three LiveData holders for the UI to observe. queryMelmeRaList posts modules with empty
 * card lists. queryDbMelmeRaList combines resolver cards, a single summary entry for cloud cards,
 * the resolver's module list and category-1 config items. queryServerMelmeRaList does the same
 * kind of merge from a POST response, and on failure posts config-derived modules with no cards.
 * The two merging paths post the full card list on the EventBus, then limit it and cap it at five
 * before attaching it. Where the config yields no modules, they fall back to buildMelmeRaModules,
 * and tracking events are sent for reported cards and shown modules.
 */
package com.vivo.wallet.nfc.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.vivo.wallet.nfc.bean.MelmeRaCloudCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaConfigBean;
import com.vivo.wallet.nfc.bean.MelmeRaConfigInfoBean;
import com.vivo.wallet.nfc.bean.MelmeRaHasCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaModuleBean;
import com.vivo.wallet.nfc.bean.MelmeRaServerCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaServerCardListCardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import callback.NoOpResultCallback;

import app.net3.PostRequest2;

import app.nfc.melmera.MelmeRaResolver;

import app.melmera.PayConfigUrls;
import app.melmera.PaySettingTracker;
import app.melmera.MelmeRaUtils;
import app.melmera.LogUtils2;
import app.melmera.PropertyUtil;

import app.talbelio.MelmeRaData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import schedulers.MainScheduler;

import org.greenrobot.eventbus.EventBus;

import wallet.settings.model.SettingItem;

/**
 * The three LiveData fields are the only state. Each query method replaces one holder's whole
 * value, so an observer receives a complete list rather than a change to the previous one.
 */
public class MelmeRaViewModel extends AndroidViewModel {
    /**
     * Written only by queryMelmeRaList and read through getDbMelmeRaList. Its modules always carry
     * empty card lists.
     */
    private MutableLiveData<List<MelmeRaModuleBean>> dbMelmeRaListLiveData = new MutableLiveData<>();
    /**
     * Written only by queryDbMelmeRaList and read through getMelmeRaList, so the getter names and
     * the query names are paired crosswise.
     */
    private MutableLiveData<List<MelmeRaModuleBean>> melmeRaListLiveData = new MutableLiveData<>();
    /**
     * Written by both the success and the error callback of queryServerMelmeRaList.
     */
    private MutableLiveData<List<MelmeRaModuleBean>> serverMelmeRaListLiveData = new MutableLiveData<>();

    public MelmeRaViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns true as soon as any non-null module's cardModuleType equals the given type. A null
     * or empty list gives false. TextUtils.equals treats two nulls as equal, so a null type
     * matches a module whose type is also null. queryDbMelmeRaList uses it to keep only config
     * entries that the resolver's module list also contains.
     */
    private boolean hasModuleType(List<MelmeRaModuleBean> melmeRaModules, String cardModuleType){
        if (melmeRaModules == null || melmeRaModules.isEmpty()){
            return false;
        }

        for (int i = 0; i < melmeRaModules.size(); i++) {
            MelmeRaModuleBean item = melmeRaModules.get(i);
            if (item != null){
                if (TextUtils.equals(cardModuleType, item.cardModuleType)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasModuleType, but over cards' cardType. The attach loops use it to decide
     * whether a module needs the inner scan over the card list at all.
     */
    private boolean containsCardType(List<MelmeRaHasCardBean> melmeRaHasCards, String cardModuleType){
        if (melmeRaHasCards == null || melmeRaHasCards.isEmpty()){
            return false;
        }

        for (int i = 0; i < melmeRaHasCards.size(); i++) {
            MelmeRaHasCardBean item = melmeRaHasCards.get(i);
            if (item != null){
                if (TextUtils.equals(item.cardType, cardModuleType)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends each cloud card's cardShiftTitle followed by the "、" separator, then cuts the last
     * character off to drop the trailing separator. For titles A and B, the builder holds "A、B、"
     * and the method returns "A、B". This works only because the separator is one character long. A
     * null title is appended as the text "null" by StringBuilder.
     */
    public static String joinCloudCardNames(List<MelmeRaCloudCardBean> cloudCardBeans){
        String cloudCardNames = "";
        StringBuilder builder = new StringBuilder();
        for (MelmeRaCloudCardBean item : cloudCardBeans) {
            builder.append(item.cardShiftTitle).append("、");
        }
        cloudCardNames = builder.toString();
        // An empty input leaves an empty string, and substring(0, -1) would throw, so the trim
        // runs only when something was appended.
        if (!cloudCardNames.isEmpty()) {
            cloudCardNames = cloudCardNames.substring(0, cloudCardNames.length() - 1);
        }
        return cloudCardNames;
    }

    /**
     * Sends one card-delete tracking event per non-null card, with its type, aid and name. A null
     * or empty list sends nothing. Both merge paths call it with the list capped at five, so at
     * most five events go out per query.
     */
    private void reportCards(List<MelmeRaHasCardBean> cardList){
        if (cardList == null || cardList.isEmpty()){
            return;
        }

        for (int i = 0; i < cardList.size(); i++) {
            MelmeRaHasCardBean item = cardList.get(i);
            if (item != null){
                PaySettingTracker.reportModuleCardDelete(item.cardType, item.cardAid, item.cardName);
            }
        }
    }

    /**
     * Only modules with needShow equal to 1 are reported; others are skipped silently. The aid
     * argument is always the empty string here. A null or empty list reports nothing.
     */
    private void reportModules(List<MelmeRaModuleBean> melmeRaModules){
        if (melmeRaModules == null || melmeRaModules.isEmpty()){
            return;
        }

        for (int i = 0; i < melmeRaModules.size(); i++){
            MelmeRaModuleBean item = melmeRaModules.get(i);
            if (item != null){
                if (item.needShow == 1) {
                    PaySettingTracker.reportModuleCardClose(item.cardModuleType, "", item.cardModuleTitle);
                }
            }
        }
    }

    /**
     * Returns the holder that queryDbMelmeRaList fills.
     */
    public MutableLiveData<List<MelmeRaModuleBean>> getMelmeRaList() {
        return melmeRaListLiveData;
    }

    /**
     * Returns the holder that queryMelmeRaList fills.
     */
    public MutableLiveData<List<MelmeRaModuleBean>> getDbMelmeRaList() {
        return dbMelmeRaListLiveData;
    }

    /**
     * Gets the module list from buildMelmeRaModules, reports the shown modules, gives every
     * non-null module an empty card list and posts the result to dbMelmeRaListLiveData. A null
     * context returns before any work. The method is synchronized on this view model, the same
     * lock as queryDbMelmeRaList, so two builds started from different threads do not run their
     * bodies at once.
     */
    public synchronized void queryMelmeRaList(final Context context, boolean isSupportObtainBase) {
        LogUtils2.logDebug("MelmeRaViewModel", "queryMelmeRaList: " + isSupportObtainBase);

        if (context == null){
            return ;
        }

        // No subscribeOn is applied, so in RxJava the create body runs on the thread that calls
        // this method, inside subscribe(). observeOn moves only the delivery to accept onto
        // MainScheduler.
        Observable.create(new ObservableOnSubscribe<List<MelmeRaModuleBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<MelmeRaModuleBean>> emitter) {
                List<MelmeRaModuleBean> newBagList = new ArrayList<>();
                newBagList.clear();

                List<MelmeRaModuleBean> melmeRaModules = MelmeRaUtils.buildMelmeRaModules(context, isSupportObtainBase);
                LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList: " + new Gson().toJson(melmeRaModules));

                // Runs before the null check below; reportModules returns on a null list itself.
                reportModules(melmeRaModules);

                // If buildMelmeRaModules returns null, nothing is emitted and the LiveData keeps
                // its previous value.
                if (melmeRaModules != null) {
                    if (!melmeRaModules.isEmpty()) {
                        // Overwrites whatever cardList the built modules carry with a new empty
                        // list, so this holder shows the module layout only, with no cards
                        // attached.
                        for (int i = 0; i < melmeRaModules.size(); i++) {
                            MelmeRaModuleBean item = melmeRaModules.get(i);
                            if (item != null){
                                List<MelmeRaHasCardBean> cards = new ArrayList<>();
                                cards.clear();

                                item.cardList = cards;
                            }
                        }
                    }

                    LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(1): " + new Gson().toJson(melmeRaModules));
                    // At most one list is emitted per call, and no onComplete follows it.
                    emitter.onNext(melmeRaModules);
                }
            }
        }).observeOn(MainScheduler.get())
                .subscribe(new Consumer<List<MelmeRaModuleBean>>() {
                    @Override
                    public void accept(@NonNull List<MelmeRaModuleBean> melmeRaModules) {
                        // postValue hands the value to the main thread. If several posts arrive
                        // before it runs, observers see only the latest one.
                        dbMelmeRaListLiveData.postValue(melmeRaModules);
                    }
                });
    }

    public MutableLiveData<List<MelmeRaModuleBean>> getServerMelmeRaList() {
        return serverMelmeRaListLiveData;
    }

    /**
     * Builds the on-device view in four steps: local cards, then cloud cards, then the module
     * list, then the category-1 config. The cards are then attached to the modules whose type
     * matches. The result goes to melmeRaListLiveData.
     */
    public synchronized void queryDbMelmeRaList(final Context context, boolean isSupportObtainBase) {
        LogUtils2.logDebug("MelmeRaViewModel", "queryDbMelmeRaList: " + isSupportObtainBase);

        if (context == null){
            return ;
        }

        Observable.create(new ObservableOnSubscribe<List<MelmeRaModuleBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<MelmeRaModuleBean>> emitter) {
                // This flag, not isSupportObtainBase, is what the resolver's card and module
                // queries receive. isSupportObtainBase is used only for the config and the
                // fallback module build below.
                boolean isSupportToken = MelmeRaUtils.isMelmeRaPermitted(context);
                LogUtils2.logInfo("MelmeRaViewModel", "isSupportObtainBase: " + isSupportToken);

                // 1.query all newCards
                List<MelmeRaHasCardBean> allNewCards = MelmeRaResolver.getInstance().queryCardList(isSupportToken);
                LogUtils2.logInfo("MelmeRaViewModel", "allNewCards: " + new Gson().toJson(allNewCards));

                // Drops null entries, and drops cards of type "105" whose cardPic is empty. Cards
                // of any other type stay even without a picture. For example, from [X type "105"
                // with pic "", Y type "104" with pic ""], only Y remains. The iterator's remove is
                // used so that deleting during the walk does not throw
                // ConcurrentModificationException.
                if (allNewCards != null && !allNewCards.isEmpty()) {
                    Iterator<MelmeRaHasCardBean> iterator = allNewCards.iterator();
                    while (iterator.hasNext()) {
                        MelmeRaHasCardBean item = iterator.next();
                        if (item == null
                                || (TextUtils.equals(item.cardType, "105")
                                && TextUtils.isEmpty(item.cardPic))) {
                            iterator.remove();
                        }
                    }
                }

                LogUtils2.logInfo("MelmeRaViewModel", "allNewCards(1): " + new Gson().toJson(allNewCards));

                // Subscribers receive the filtered but not yet limited list, which can still hold
                // more than five cards. It can also be null when the resolver returned null.
                EventBus.getDefault().post(new MelmeRaData(allNewCards));

                // The result can be null or empty; the check before the copy below handles both.
                allNewCards = MelmeRaUtils.limitMelmeRaList(allNewCards);
                LogUtils2.logInfo("MelmeRaViewModel", "allNewCards(2): " + new Gson().toJson(allNewCards));

                // A separate list is built so that appending the cloud summary card later leaves
                // allNewCards untouched.
                List<MelmeRaHasCardBean> allNewCards2 = new ArrayList<>();
                allNewCards2.clear();
                if (allNewCards != null && !allNewCards.isEmpty()) {
                    // Keeps at most the first five cards after limitMelmeRaList. For example, 8
                    // cards become 5, and 3 stay 3.
                    int maxSize = Math.min(allNewCards.size(), 5);
                    for (int i = 0; i < maxSize; i++) {
                        allNewCards2.add(allNewCards.get(i));
                    }
                }
                LogUtils2.logInfo("MelmeRaViewModel", "allNewCards2: " + new Gson().toJson(allNewCards2));

                // Reported before the cloud summary is appended, so the synthetic card never
                // produces a card-delete event.
                reportCards(allNewCards2);

                // 2.query all cloudcards
                List<MelmeRaCloudCardBean> allCloudCards = MelmeRaResolver.getInstance().queryCloudList();
                LogUtils2.logDebug("MelmeRaViewModel", "allCloudCards: " + new Gson().toJson(allCloudCards));
                // Collapses every cloud card into one synthetic card of type "99999". Its name is
                // the joined titles, its picture and link come from the first cloud card, and its
                // cardNum is the count as text. For three cloud cards titled X, Y and Z, cardName
                // is "X、Y、Z" and cardNum is "3". Appending it lets the card list grow to six
                // entries.
                if (allCloudCards != null && !allCloudCards.isEmpty()) {
                    MelmeRaHasCardBean melmeRaHasCardBean = new MelmeRaHasCardBean();
                    melmeRaHasCardBean.cardType = "99999"; // cardType
                    melmeRaHasCardBean.cardAid = ""; // cardAid
                    melmeRaHasCardBean.cardStatus = ""; // cardStatus
                    melmeRaHasCardBean.cardName = joinCloudCardNames(allCloudCards); // cardName
                    melmeRaHasCardBean.cardPic = allCloudCards.get(0).cardShiftPic; // cardPic
                    melmeRaHasCardBean.cardNum = String.valueOf(allCloudCards.size()); // cardNum
                    melmeRaHasCardBean.cardLink = allCloudCards.get(0).cardShiftLink; // cardLink
                    LogUtils2.logDebug("MelmeRaViewModel", "melmeRaHasCardBean: " + new Gson().toJson(melmeRaHasCardBean));

                    // Adding at index size() appends at the end, so the summary comes after every
                    // resolver card.
                    allNewCards2.add(allNewCards2.size(), melmeRaHasCardBean);
                    // Sent only when at least one cloud card exists.
                    PaySettingTracker.reportSheetClose();
                }

                LogUtils2.logDebug("MelmeRaViewModel", "allNewCards2(1): " + new Gson().toJson(allNewCards2));

                // 3.query all melmeRaModules
                List<MelmeRaModuleBean> melmeRaModules = MelmeRaResolver.getInstance().queryModuleList(isSupportToken);
                LogUtils2.logDebug("MelmeRaViewModel", "melmeRaModuleList: " + new Gson().toJson(melmeRaModules));

                // 4.query card bag config
                MelmeRaConfigBean melmeRaConfigBean = MelmeRaUtils.buildMelmeRaConfig(context, isSupportObtainBase);
                LogUtils2.logDebug("MelmeRaViewModel", "melmeRaConfigBean(1): " + new Gson().toJson(melmeRaConfigBean));

                List<SettingItem> newMelmeRaConfigList = new ArrayList<>();
                newMelmeRaConfigList.clear();
                // Keeps non-null SettingItems whose category is 1, in their original order. A null
                // bean, null data or null items all give an empty list, which later triggers the
                // fallback build.
                if (melmeRaConfigBean != null) {
                    MelmeRaConfigInfoBean melmeRaConfigInfo = melmeRaConfigBean.data;
                    if (melmeRaConfigInfo != null) {
                        List<SettingItem> configList = melmeRaConfigInfo.items;
                        if (configList != null && !configList.isEmpty()) {
                            for (int i = 0; i < configList.size(); i++) {
                                SettingItem item = configList.get(i);
                                if (item != null) {
                                    int category = item.getCategory();
                                    if (category == 1) {
                                        newMelmeRaConfigList.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
                LogUtils2.logDebug("MelmeRaViewModel", "newMelmeRaConfigList: " + new Gson().toJson(newMelmeRaConfigList));

                List<MelmeRaModuleBean> newMelmeRaModuleserverList = new ArrayList<>();
                newMelmeRaModuleserverList.clear();
                // Each kept item becomes a module with its type code, type name and needShow
                // copied over. cardList is left unset here and assigned in the attach loop.
                if (!newMelmeRaConfigList.isEmpty()) {
                    for (int i = 0; i < newMelmeRaConfigList.size(); i++) {
                        SettingItem item = newMelmeRaConfigList.get(i);
                        if (item != null) {
                            MelmeRaModuleBean melmeRaModuleBean = new MelmeRaModuleBean();
                            melmeRaModuleBean.cardModuleType = item.getTypeCode();
                            melmeRaModuleBean.cardModuleTitle = item.getTypeName();
                            melmeRaModuleBean.needShow = item.getNeedShow();
                            newMelmeRaModuleserverList.add(melmeRaModuleBean);
                        }
                    }
                }

                LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList: " + new Gson().toJson(newMelmeRaModuleserverList));

                // Removes config modules whose type does not appear in the resolver's module list.
                // For example, config types [A, B] against resolver modules of type [A] leave only
                // A. Null entries are kept as they are, and the attach loop skips them.
                if (!newMelmeRaModuleserverList.isEmpty()) {
                    Iterator<MelmeRaModuleBean> iterator = newMelmeRaModuleserverList.iterator();
                    while (iterator.hasNext()) {
                        MelmeRaModuleBean item = iterator.next();
                        if (item != null) {
                            LogUtils2.logDebug("MelmeRaViewModel", "cardModuleType: " + item.cardModuleType);
                            if (!hasModuleType(melmeRaModules, item.cardModuleType)) {
                                iterator.remove();
                            }
                        }
                    }
                }

                LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(1): " + new Gson().toJson(newMelmeRaModuleserverList));

                // When config modules survive, they are reported, and a "99999" module with
                // needShow 1 is appended if cloud cards exist, so the synthetic cloud card has a
                // module to attach to. The fallback branch appends no such module, so the cloud
                // card shows there only if buildMelmeRaModules itself returns that type.
                if (!newMelmeRaModuleserverList.isEmpty()) {
                    reportModules(newMelmeRaModuleserverList);
                    if (allCloudCards != null && !allCloudCards.isEmpty()) {
                        MelmeRaModuleBean melmeRaModuleBean = new MelmeRaModuleBean();
                        melmeRaModuleBean.cardModuleType = "99999";
                        melmeRaModuleBean.cardModuleTitle = "";
                        melmeRaModuleBean.needShow = 1;

                        newMelmeRaModuleserverList.add(newMelmeRaModuleserverList.size(), melmeRaModuleBean);
                    }
                } else {
                    newMelmeRaModuleserverList = MelmeRaUtils.buildMelmeRaModules(context, isSupportObtainBase);
                    reportModules(newMelmeRaModuleserverList);
                }

                LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(2): " + new Gson().toJson(newMelmeRaModuleserverList));

                // A null list from the fallback build emits nothing, so melmeRaListLiveData keeps
                // its previous value.
                if (newMelmeRaModuleserverList != null) {
                    if (!newMelmeRaModuleserverList.isEmpty()) {
                        // Gives every non-null module a new card list holding, in card order, each
                        // capped card whose cardType equals the module type. For cards [c1 type A,
                        // c2 type B, c3 type A] and modules [A, C], A gets [c1, c3], C gets [],
                        // and c2 is shown nowhere. If two modules share a type, both hold the same
                        // card objects.
                        for (int i = 0; i < newMelmeRaModuleserverList.size(); i++) {
                            MelmeRaModuleBean item = newMelmeRaModuleserverList.get(i);
                            if (item != null) {
                                List<MelmeRaHasCardBean> cards = new ArrayList<>();
                                cards.clear();
                                item.cardList = cards;

                                if (containsCardType(allNewCards2, item.cardModuleType)) {
                                    if (!allNewCards2.isEmpty()) {
                                        for (int j = 0; j < allNewCards2.size(); j++) {
                                            MelmeRaHasCardBean itemBean = allNewCards2.get(j);
                                            if (itemBean != null) {
                                                if (TextUtils.equals(itemBean.cardType, item.cardModuleType)) {
                                                    item.cardList.add(itemBean);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    item.cardList.clear();
                                }
                            }
                        }
                    }
                    LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(3): " + new Gson().toJson(newMelmeRaModuleserverList));
                    emitter.onNext(newMelmeRaModuleserverList);
                }


            }
        }).observeOn(MainScheduler.get())
                .subscribe(new Consumer<List<MelmeRaModuleBean>>() {
                    @Override
                    public void accept(@NonNull List<MelmeRaModuleBean> melmeRaModules) {
                        melmeRaListLiveData.postValue(melmeRaModules);
                    }
                });
    }

    /**
     * Fetches the card list from PayConfigUrls.bagInfosUrl and builds modules from it in the
     * response callback. Unlike the other two queries, this method is not synchronized. Both the
     * success and the error callback post to serverMelmeRaListLiveData, so an observer gets a
     * value whichever way the request ends. A null context returns before the request is sent.
     */
    public void queryServerMelmeRaList(Context context, boolean isSupportObtainBase) {
        LogUtils2.logDebug("MelmeRaViewModel", "queryServerMelmeRaList: " + isSupportObtainBase);

        if (context == null){
            return ;
        }

        // Sent as "1" or "0" in the nfc body field.
        boolean isEseChipDeviceSupport = PropertyUtil.isSupportEse();

        Map<String, Object> map = new HashMap<>();
        // A comma-separated list of the type codes for which the success callback builds card
        // links.
        map.put("codes", "104,108,105,114,115,116");
        map.put("nfc", (isEseChipDeviceSupport ? "1" : "0"));
        PostRequest2.create(MelmeRaServerCardBean.class).setFullUrl(PayConfigUrls.bagInfosUrl).setTag(MelmeRaViewModel.class.getSimpleName())
                .setBodyParams(map).setResponseCallback(new NoOpResultCallback<MelmeRaServerCardBean>() {
                    @Override
                    public void onSuccess(MelmeRaServerCardBean melmeRaServerCardBean) {
                        LogUtils2.logInfo("MelmeRaViewModel", "queryServerMelmeRaList onSuccess ");
                        LogUtils2.logInfo("MelmeRaViewModel", "melmeRaServerCardBean: " + new Gson().toJson(melmeRaServerCardBean));

                        List<MelmeRaHasCardBean> allNewCards = new ArrayList<>();
                        allNewCards.clear();
                        // Maps each server card field by field: typeCode to cardType, aid to
                        // cardAid, iconUrl to cardPic and remark to cardNum, with cardStatus left
                        // empty. A result of "1" is reported whenever data is present, even with
                        // no cards. A null response or null data reports "0" with "detail is null"
                        // and continues with an empty list.
                        if (melmeRaServerCardBean != null && melmeRaServerCardBean.data != null) {
                            List<MelmeRaServerCardListCardBean> cards = melmeRaServerCardBean.data.cards;
                            if (cards != null && !cards.isEmpty()) {
                                for (int i = 0; i < cards.size(); i++) {
                                    MelmeRaServerCardListCardBean item = cards.get(i);
                                    MelmeRaHasCardBean melmeRaHasCardBean = new MelmeRaHasCardBean();
                                    melmeRaHasCardBean.cardType = item.typeCode;
                                    melmeRaHasCardBean.cardAid = item.aid;
                                    melmeRaHasCardBean.cardStatus = "";
                                    melmeRaHasCardBean.cardName = item.name;
                                    melmeRaHasCardBean.cardPic = item.iconUrl;
                                    melmeRaHasCardBean.cardNum = item.remark;
                                    // The link is a fixed deep link with the card's aid appended.
                                    // The three certificate types share one screen and differ only
                                    // in the type_certificate_real value. A typeCode outside these
                                    // six cases is not given a link here.
                                    if (TextUtils.equals("104", item.typeCode)){
                                        melmeRaHasCardBean.cardLink = "vivowallet://com.vivo.wallet/nfc_bankcard/cardlist_activity?aid=" + item.aid + "&activity_type=3";
                                    } else if(TextUtils.equals("105", item.typeCode)){
                                        melmeRaHasCardBean.cardLink = "vivowallet://com.vivo.wallet/vivocard/VivoCardCenterActivity?cardVirtualNo=" + item.aid;
                                    } else if(TextUtils.equals("108", item.typeCode)){
                                        melmeRaHasCardBean.cardLink = "vivowallet://com.vivo.wallet/carkey/CarKeyListActivity?aid=" + item.aid;
                                    } else if(TextUtils.equals("114", item.typeCode)){
                                        melmeRaHasCardBean.cardLink = "vivowallet://com.vivo.wallet/melmera/CertificateDetailsActivity?type_certificate_real=114&aid=" + item.aid;
                                    } else if(TextUtils.equals("115", item.typeCode)){
                                        melmeRaHasCardBean.cardLink = "vivowallet://com.vivo.wallet/melmera/CertificateDetailsActivity?type_certificate_real=115&aid=" + item.aid;
                                    } else if(TextUtils.equals("116", item.typeCode)){
                                        melmeRaHasCardBean.cardLink = "vivowallet://com.vivo.wallet/melmera/CertificateDetailsActivity?type_certificate_real=116&aid=" + item.aid;
                                    }



                                    allNewCards.add(melmeRaHasCardBean);

                                }
                            }
                            PaySettingTracker.reportResult("1","");
                        } else {
                            PaySettingTracker.reportResult("0","detail is null");
                        }
                        LogUtils2.logInfo("MelmeRaViewModel", "allNewCards: " + new Gson().toJson(allNewCards));

                        // As in queryDbMelmeRaList, subscribers get the whole mapped list before
                        // it is limited. Unlike that path, no null or missing-picture filter runs
                        // first.
                        EventBus.getDefault().post(new MelmeRaData(allNewCards));

                        // The same limiting step and cap of five as in queryDbMelmeRaList. For
                        // example, eight mapped cards leave at most five in allNewCards2.
                        allNewCards = MelmeRaUtils.limitMelmeRaList(allNewCards);
                        LogUtils2.logInfo("MelmeRaViewModel", "allNewCards1: " + new Gson().toJson(allNewCards));

                        List<MelmeRaHasCardBean> allNewCards2 = new ArrayList<>();
                        allNewCards2.clear();
                        if (allNewCards != null && !allNewCards.isEmpty()) {
                            int maxSize = Math.min(allNewCards.size(), 5);
                            for (int i = 0; i < maxSize; i++) {
                                allNewCards2.add(allNewCards.get(i));
                            }
                        }
                        LogUtils2.logInfo("MelmeRaViewModel", "allNewCards2: " + new Gson().toJson(allNewCards2));

                        reportCards(allNewCards2);

                        // 4.query card bag config
                        MelmeRaConfigBean melmeRaConfigBean = MelmeRaUtils.buildMelmeRaConfig(context, isSupportObtainBase);
                        LogUtils2.logDebug("MelmeRaViewModel", "melmeRaConfigBean(2): " + new Gson().toJson(melmeRaConfigBean));

                        List<SettingItem> newMelmeRaConfigList = new ArrayList<>();
                        newMelmeRaConfigList.clear();
                        if (melmeRaConfigBean != null) {
                            MelmeRaConfigInfoBean melmeRaConfigInfo = melmeRaConfigBean.data;
                            if (melmeRaConfigInfo != null) {
                                List<SettingItem> configList = melmeRaConfigInfo.items;
                                if (configList != null && !configList.isEmpty()) {
                                    for (int i = 0; i < configList.size(); i++) {
                                        SettingItem item = configList.get(i);
                                        if (item != null) {
                                            int category = item.getCategory();
                                            if (category == 1) {
                                                newMelmeRaConfigList.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        LogUtils2.logDebug("MelmeRaViewModel", "newMelmeRaConfigList: " + new Gson().toJson(newMelmeRaConfigList));

                        List<MelmeRaModuleBean> newMelmeRaModuleserverList = new ArrayList<>();
                        newMelmeRaModuleserverList.clear();
                        if (!newMelmeRaConfigList.isEmpty()) {
                            for (int i = 0; i < newMelmeRaConfigList.size(); i++) {
                                SettingItem item = newMelmeRaConfigList.get(i);
                                if (item != null) {
                                    MelmeRaModuleBean melmeRaModuleBean = new MelmeRaModuleBean();
                                    melmeRaModuleBean.cardModuleType = item.getTypeCode();
                                    melmeRaModuleBean.cardModuleTitle = item.getTypeName();
                                    melmeRaModuleBean.needShow = item.getNeedShow();
                                    newMelmeRaModuleserverList.add(melmeRaModuleBean);
                                }
                            }
                        }
                        LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList: " + new Gson().toJson(newMelmeRaModuleserverList));

                        // Only an empty config result triggers the fallback build. Reporting
                        // happens once below for whichever list was chosen.
                        if (!newMelmeRaModuleserverList.isEmpty()) {
                            LogUtils2.logDebug("MelmeRaViewModel", "get has ConfigList");
                        } else {
                            newMelmeRaModuleserverList = MelmeRaUtils.buildMelmeRaModules(context, isSupportObtainBase);
                        }

                        LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(2): " + new Gson().toJson(newMelmeRaModuleserverList));

                        reportModules(newMelmeRaModuleserverList);

                        // Attaches cards to modules exactly as in queryDbMelmeRaList, using the
                        // five capped server cards.
                        if (newMelmeRaModuleserverList != null && !newMelmeRaModuleserverList.isEmpty()) {
                            for (int i = 0; i < newMelmeRaModuleserverList.size(); i++) {
                                MelmeRaModuleBean item = newMelmeRaModuleserverList.get(i);
                                if (item != null) {
                                    List<MelmeRaHasCardBean> cards = new ArrayList<>();
                                    cards.clear();
                                    item.cardList = cards;

                                    if (containsCardType(allNewCards2, item.cardModuleType)) {
                                        if (!allNewCards2.isEmpty()) {
                                            for (int j = 0; j < allNewCards2.size(); j++) {
                                                MelmeRaHasCardBean itemBean = allNewCards2.get(j);
                                                if (itemBean != null) {
                                                    if (TextUtils.equals(itemBean.cardType, item.cardModuleType)) {
                                                        item.cardList.add(itemBean);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        item.cardList.clear();
                                    }
                                }
                            }
                        }
                        LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(3): " + new Gson().toJson(newMelmeRaModuleserverList));
                        // Unlike the Rx paths, a null fallback list is still posted here, so
                        // observers of this holder can receive null.
                        serverMelmeRaListLiveData.postValue(newMelmeRaModuleserverList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils2.logInfo("MelmeRaViewModel", "queryServerMelmeRaList onFailure: " + throwable.getMessage());
                        PaySettingTracker.reportResult("0",throwable.getMessage());

                        // 4.query card bag config
                        MelmeRaConfigBean melmeRaConfigBean = MelmeRaUtils.buildMelmeRaConfig(context, isSupportObtainBase);
                        LogUtils2.logDebug("MelmeRaViewModel", "melmeRaConfigBean(3): " + new Gson().toJson(melmeRaConfigBean));

                        List<SettingItem> newMelmeRaConfigList = new ArrayList<>();
                        newMelmeRaConfigList.clear();
                        if (melmeRaConfigBean != null) {
                            MelmeRaConfigInfoBean melmeRaConfigInfo = melmeRaConfigBean.data;
                            if (melmeRaConfigInfo != null) {
                                List<SettingItem> configList = melmeRaConfigInfo.items;
                                if (configList != null && !configList.isEmpty()) {
                                    for (int i = 0; i < configList.size(); i++) {
                                        SettingItem item = configList.get(i);
                                        if (item != null) {
                                            int category = item.getCategory();
                                            if (category == 1) {
                                                newMelmeRaConfigList.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        LogUtils2.logDebug("MelmeRaViewModel", "newMelmeRaConfigList: " + new Gson().toJson(newMelmeRaConfigList));

                        List<MelmeRaModuleBean> newMelmeRaModuleserverList = new ArrayList<>();
                        newMelmeRaModuleserverList.clear();
                        if (!newMelmeRaConfigList.isEmpty()) {
                            for (int i = 0; i < newMelmeRaConfigList.size(); i++) {
                                SettingItem item = newMelmeRaConfigList.get(i);
                                if (item != null) {
                                    MelmeRaModuleBean melmeRaModuleBean = new MelmeRaModuleBean();
                                    melmeRaModuleBean.cardModuleType = item.getTypeCode();
                                    melmeRaModuleBean.cardModuleTitle = item.getTypeName();
                                    melmeRaModuleBean.needShow = item.getNeedShow();
                                    newMelmeRaModuleserverList.add(melmeRaModuleBean);
                                }
                            }
                        }
                        LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList: " + new Gson().toJson(newMelmeRaModuleserverList));

                        if (!newMelmeRaModuleserverList.isEmpty()) {
                            LogUtils2.logDebug("MelmeRaViewModel", "get has ConfigList");
                        } else {
                            newMelmeRaModuleserverList = MelmeRaUtils.buildMelmeRaModules(context, isSupportObtainBase);
                        }

                        LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(2): " + new Gson().toJson(newMelmeRaModuleserverList));

                        // Runs on the chosen list before the empty card lists are assigned;
                        // reportModules looks only at needShow and the type and title fields.
                        reportModules(newMelmeRaModuleserverList);

                        if (newMelmeRaModuleserverList != null && !newMelmeRaModuleserverList.isEmpty()) {
                            for (int i = 0; i < newMelmeRaModuleserverList.size(); i++) {
                                MelmeRaModuleBean item = newMelmeRaModuleserverList.get(i);
                                if (item != null) {
                                    List<MelmeRaHasCardBean> cards = new ArrayList<>();
                                    cards.clear();
                                    item.cardList = cards;
                                }
                            }
                        }
                        LogUtils2.logDebug("MelmeRaViewModel", "newShowMelmeRaConfigList(3): " + new Gson().toJson(newMelmeRaModuleserverList));
                        // As in onSuccess, a null fallback result is posted as is.
                        serverMelmeRaListLiveData.postValue(newMelmeRaModuleserverList);

                    }
                }).execute();
    }
}

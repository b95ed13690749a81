/*
 * Reads NFC card data from content providers through one lazily created shared instance: the card
 * list, card modules, card-shift entries, a bus-card balance, an NFC permission string, and a card
 * image file. Each public query picks a provider URI, walks the returned cursor row by row through
 * a matching private parser that copies named columns into a bean, and closes the cursor in a
 * finally block. Every query holds the static lock, so provider calls run one at a time across
 * methods. queryCardList records which provider family it used and queryBusBalance reuses that
 * choice, so the card list should be queried first.
 */
package app.nfc.melmera;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.nfc.bean.MelmeRaBusCardBalance;
import com.vivo.wallet.nfc.bean.MelmeRaCloudCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaHasCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaModuleBean;
import com.vivo.wallet.nfc.bean.CardSecurePermission;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.melmera.MelmeRaUtils;
import app.melmera.LogUtils2;

public class MelmeRaResolver {
    /**
     * Patch hook: each method first hands its arguments to PatchProxy.proxy, and when the returned
     * result is supported, that result is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Most queries have a wallet-authority URI and a base-authority twin; a boolean argument or
     * useBaseProvider chooses between them.
     */
    private static final Uri melmeRaUri = Uri.parse("content://com.vivo.wallet.nfc.card.bag/queryMelmeRa");
    private static final Uri melmeRaBaseUri = Uri.parse("content://com.vivo.base.nfc.card.bag/queryMelmeRa");
    private static final Uri cardModuleUri = Uri.parse("content://com.vivo.wallet.nfc.card.bag/queryCardModule");
    private static final Uri cardModuleBaseUri = Uri.parse("content://com.vivo.base.nfc.card.bag/queryCardModule");
    private static final Uri cardShiftUri = Uri.parse("content://com.vivo.wallet.nfc.card.bag/queryCardShift");
    private static final Uri busBalanceUri = Uri.parse("content://com.vivo.wallet.nfc.card.bag/queryBusBalance");
    private static final Uri busBalanceBaseUri = Uri.parse("content://com.vivo.base.nfc.card.bag/queryBusBalance");
    private static final Uri nfcPermissionUri = Uri.parse("content://com.vivo.wallet.nfc.card.bag/queryNfcPermission");
    private static final Uri nfcPermissionBaseUri = Uri.parse("content://com.vivo.base.nfc.card.bag/queryNfcPermission");
    private static final Uri visitorModeUri = Uri.parse("content://com.vivo.wallet.nfc.card.bag/queryVisitorMode");

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile MelmeRaResolver instance;

    private ContentResolver resolver;
    /**
     * Both version fields are refreshed on every parsed card row and only decide which extra
     * columns parseHasCard reads.
     */
    private int walletAppVersion = 0;
    private float nfcBaseVersion = 0.0f;
    /**
     * Written by queryCardList and read by queryBusBalance; it stays false until the card list has
     * been queried, so balance queries go to the wallet provider by default.
     */
    private boolean useBaseProvider;
    /**
     * Shared by all queries and loadCustomCardImage so provider calls never overlap, including
     * methods that are not synchronized on the instance.
     */
    public static final Object lock = new Object();

    private MelmeRaResolver() {
        // The resolver is fetched once from the application context and kept by the singleton.
        this.resolver = AppUtils.getInstance().getApplicationContext().getContentResolver();
    }

    public static MelmeRaResolver getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6001, new Class[0], MelmeRaResolver.class);
        if (result.isSupported) {
            return (MelmeRaResolver) result.result;
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MelmeRaResolver.class) {
                if (instance == null) {
                    instance = new MelmeRaResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Reads only the current cursor row; the caller moves the cursor. getColumnIndexOrThrow throws
     * IllegalArgumentException when a column is missing, which ends the caller's loop in its catch
     * block.
     */
    private MelmeRaHasCardBean parseHasCard(Cursor cursor, boolean isSupportObtainBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Byte(isSupportObtainBase ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6002, new Class[]{Cursor.class, Boolean.TYPE}, MelmeRaHasCardBean.class);
        if (result.isSupported) {
            return (MelmeRaHasCardBean) result.result;
        }
        MelmeRaHasCardBean hasCardBean = new MelmeRaHasCardBean();
        hasCardBean.cardType = cursor.getString(cursor.getColumnIndexOrThrow("cardType"));
        hasCardBean.cardAid = cursor.getString(cursor.getColumnIndexOrThrow("cardAid"));
        hasCardBean.cardStatus = cursor.getString(cursor.getColumnIndexOrThrow("cardStatus"));
        hasCardBean.cardName = cursor.getString(cursor.getColumnIndexOrThrow("cardName"));
        hasCardBean.cardPic = cursor.getString(cursor.getColumnIndexOrThrow("cardPic"));
        hasCardBean.cardNum = cursor.getString(cursor.getColumnIndexOrThrow("cardNum"));
        hasCardBean.cardLink = cursor.getString(cursor.getColumnIndexOrThrow("cardLink"));
        // Re-read for each row and stored in the instance fields as a side effect.
        walletAppVersion = MelmeRaUtils.getWalletAppSupportVersion(AppUtils.getInstance().getApplicationContext());
        nfcBaseVersion = MelmeRaUtils.getNfcBaseAppSupportVersion(AppUtils.getInstance().getApplicationContext());
        LogUtils2.logDebug("MelmeRaResolverHelper",
                "mWalletAppSupportVersion: " + walletAppVersion + " mNFcBaseAppSupportVersion: " + nfcBaseVersion + " isSupportObtainBase: " + isSupportObtainBase);
        // keyType and logoUrl are read only when the chosen provider is new enough: with the base
        // provider nfcBaseVersion must be at least 2.0, so 1.5 leaves both null; with the wallet
        // provider a walletAppVersion of 2 or more reads them.
        if (isSupportObtainBase) {
            if (nfcBaseVersion >= 2.0f) {
                hasCardBean.keyType = cursor.getString(cursor.getColumnIndexOrThrow("keyType"));
                hasCardBean.logoUrl = cursor.getString(cursor.getColumnIndexOrThrow("logoUrl"));
            }
        } else if (walletAppVersion >= 2) {
            hasCardBean.keyType = cursor.getString(cursor.getColumnIndexOrThrow("keyType"));
            hasCardBean.logoUrl = cursor.getString(cursor.getColumnIndexOrThrow("logoUrl"));
        }
        return hasCardBean;
    }

    /**
     * Copies the three card-shift columns of the current row.
     */
    private MelmeRaCloudCardBean parseCloudCard(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 6006, new Class[]{Cursor.class}, MelmeRaCloudCardBean.class);
        if (result.isSupported) {
            return (MelmeRaCloudCardBean) result.result;
        }
        MelmeRaCloudCardBean cloudCardBean = new MelmeRaCloudCardBean();
        cloudCardBean.cardShiftTitle = cursor.getString(cursor.getColumnIndexOrThrow("cardShiftTitle"));
        cloudCardBean.cardShiftLink = cursor.getString(cursor.getColumnIndexOrThrow("cardShiftLink"));
        cloudCardBean.cardShiftPic = cursor.getString(cursor.getColumnIndexOrThrow("cardShiftPic"));
        return cloudCardBean;
    }

    private MelmeRaModuleBean parseModule(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 6004, new Class[]{Cursor.class}, MelmeRaModuleBean.class);
        if (result.isSupported) {
            return (MelmeRaModuleBean) result.result;
        }
        MelmeRaModuleBean moduleBean = new MelmeRaModuleBean();
        moduleBean.cardModuleType = cursor.getString(cursor.getColumnIndexOrThrow("cardModuleType"));
        moduleBean.cardModuleTitle = cursor.getString(cursor.getColumnIndexOrThrow("cardModuleTitle"));
        return moduleBean;
    }

    private MelmeRaBusCardBalance parseBusBalance(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 6008, new Class[]{Cursor.class}, MelmeRaBusCardBalance.class);
        if (result.isSupported) {
            return (MelmeRaBusCardBalance) result.result;
        }
        MelmeRaBusCardBalance busCardBalance = new MelmeRaBusCardBalance();
        busCardBalance.cardBusBalance = cursor.getString(cursor.getColumnIndexOrThrow("cardBusBalance"));
        return busCardBalance;
    }

    private CardSecurePermission parsePermission(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 6010, new Class[]{Cursor.class}, CardSecurePermission.class);
        if (result.isSupported) {
            return (CardSecurePermission) result.result;
        }
        CardSecurePermission securePermission = new CardSecurePermission();
        securePermission.nfcSecurePermission = cursor.getString(cursor.getColumnIndexOrThrow("nfcSecurePermission"));
        return securePermission;
    }

    /**
     * Returns the balance from the last row of the result, or an empty string when the cursor is
     * null, has no rows, or the query throws. The card AID is passed as the only selection
     * argument with a null selection clause.
     */
    public synchronized String queryBusBalance(String cardAid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardAid}, this, changeQuickRedirect, false, 6009, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        String balance = "";
        synchronized (lock) {
            try {
                cursor = this.resolver.query(this.useBaseProvider ? busBalanceBaseUri : busBalanceUri, null, null, new String[]{cardAid}, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Overwritten on each row, so with several rows only the last value
                        // survives.
                        balance = parseBusBalance(cursor).cardBusBalance;
                    }
                }
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaResolverHelper", "queryMelmeRaBusBalance: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return balance;
    }

    /**
     * Maps the card URL onto the same file name under the wallet provider's Pictures path, e.g. a
     * URL ending in /img/card1.png opens .../Pictures/card1.png read-only, then decodes it.
     * Returns null when no descriptor comes back, decoding yields nothing, or any exception is
     * thrown.
     */
    public synchronized Bitmap loadCustomCardImage(String cardUrl) {
        Bitmap customCard = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardUrl}, this, changeQuickRedirect, false, 6014, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        LogUtils2.logInfo("MelmeRaResolverHelper", "customCardUrl: " + cardUrl);
        synchronized (lock) {
            try {
                String fileName = Uri.parse(cardUrl).getLastPathSegment();
                LogUtils2.logInfo("MelmeRaResolverHelper", "fileName: " + fileName);
                ParcelFileDescriptor customCardFD = this.resolver.openFileDescriptor(Uri.parse("content://com.vivo.wallet.nfc.card.bag/Pictures/" + fileName), "r");
                if (customCardFD != null) {
                    customCard = BitmapFactory.decodeFileDescriptor(customCardFD.getFileDescriptor());
                    // Closed only after decoding finishes, because the decoder reads from this
                    // descriptor.
                    customCardFD.close();
                }
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaResolverHelper", "queryCustomCard: " + e.getMessage());
            }
        }
        return customCard;
    }

    /**
     * Besides loading the list, records the provider choice used by later balance queries. Rows
     * parsed before an exception stay in the returned list; on failure or a null cursor the list
     * is empty, never null.
     */
    public List<MelmeRaHasCardBean> queryCardList(boolean isSupportObtainBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSupportObtainBase ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6003, new Class[]{Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        // Set before the query runs, so the choice changes even if the query then fails.
        this.useBaseProvider = isSupportObtainBase;
        List<MelmeRaHasCardBean> cardList = new ArrayList<>();
        synchronized (lock) {
            try {
                cursor = this.resolver.query(isSupportObtainBase ? melmeRaBaseUri : melmeRaUri, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        cardList.add(parseHasCard(cursor, isSupportObtainBase));
                    }
                }
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaResolverHelper", "queryMelmeRaCardList: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cardList;
    }

    /**
     * Follows the same query, parse and close steps as queryCardList but leaves useBaseProvider
     * unchanged.
     */
    public List<MelmeRaModuleBean> queryModuleList(boolean isSupportObtainBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSupportObtainBase ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6005, new Class[]{Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        List<MelmeRaModuleBean> cardModuleList = new ArrayList<>();
        synchronized (lock) {
            try {
                cursor = this.resolver.query(isSupportObtainBase ? cardModuleBaseUri : cardModuleUri, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        cardModuleList.add(parseModule(cursor));
                    }
                }
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaResolverHelper", "queryMelmeRaModuleList: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cardModuleList;
    }

    /**
     * Always queries the wallet-authority card-shift URI; no base variant exists.
     */
    public List<MelmeRaCloudCardBean> queryCloudList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6007, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        List<MelmeRaCloudCardBean> cardList = new ArrayList<>();
        synchronized (lock) {
            try {
                cursor = this.resolver.query(cardShiftUri, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        cardList.add(parseCloudCard(cursor));
                    }
                }
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaResolverHelper", "queryMelmeRaCloudList: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return cardList;
    }

    /**
     * Returns the permission string from the last row read, or an empty string when nothing is
     * read or the query throws.
     */
    public String querySecurePermission(boolean isSupportObtainBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSupportObtainBase ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6011, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        String permission = "";
        synchronized (lock) {
            try {
                cursor = this.resolver.query(isSupportObtainBase ? nfcPermissionUri : nfcPermissionBaseUri, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        permission = parsePermission(cursor).nfcSecurePermission;
                    }
                }
            } catch (Exception e) {
                LogUtils2.logError("MelmeRaResolverHelper", "querySecurePermission: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return permission;
    }
}

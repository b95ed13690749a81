package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The state of the backend stand-in (see WalletServer) and the work of each API on it: the
 * signed-in user with real name and payment password (tries counted down), bound bank cards
 * (bank from the card number's prefix, bound with an SMS code issued here), orders of both
 * cashiers paid by card, balance, raldador or coupon, red packets and their withdrawal, raldador
 * recharge, auto-deduction signing, face checks (matching as a test sets it) and the face protocol agreed to,
 * the app's configure with its card BIN table (of the banks below), pay settings and
 * reminders saved and read back, the NFC cards that the wallet app opened (a test adds them), the upgrade
 * check with the package file it offers (served on this port), and counted uploads. It starts
 * with the system properties "server.payPassword" (payment password, 123456 when absent; empty, a new user with none
 * until the first card's bind sets it),
 * "server.balance" (fen, 10000), "server.walletCoins" (0) and "server.newestVersion" (the newest version code the upgrade
 * check offers, 1511, one past the app's 1510; its name is its digits, 1.5.1.1), a coupon and a red packet. Amounts are in fen (cents), as the app sends them.
 */
public class WalletState {
    /** Tries before the payment password locks. */
    public static final int PASSWORD_TRIES = 5;

    /** A refused request: the envelope's code and message, with optional data. */
    public static class Failure extends RuntimeException {
        final String code;
        final Object data;

        Failure(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** An answer sent as it is, outside the common envelope. */
    public static class Raw {
        final Object body;
        /** Sent as the Base64 of its JSON, the encoding of the security SDK's stand-in. */
        final boolean encoded;
        /** A file sent with this set stops after its first half until the latch opens, as over a slow link. */
        java.util.concurrent.CountDownLatch hold;

        Raw(Object body) {
            this(body, false);
        }

        Raw(Object body, boolean encoded) {
            this.body = body;
            this.encoded = encoded;
        }
    }

    /** Bank of a card number prefix: prefix, bank code, bank name, card type ("5" debit, "10" credit, as the app reads them). */
    private static final String[][] BANKS = {
            {"622202", "ICBC", "中国工商银行", "5"},
            {"621226", "ICBC", "中国工商银行", "5"},
            {"621700", "CCB", "中国建设银行", "5"},
            {"436742", "CCB", "中国建设银行", "10"},
            {"622848", "ABC", "中国农业银行", "5"},
            {"621661", "BOC", "中国银行", "5"},
            {"622588", "CMB", "招商银行", "5"},
            {"439225", "CMB", "招商银行", "10"},
            {"622260", "BOCOM", "交通银行", "5"},
    };

    private final Random random = new Random();
    private final AtomicInteger sequence = new AtomicInteger(1000);

    // user
    private String userName = "张三";
    private String idNo = "110101199001011234";
    private String phone = "13800138000";
    /** The rest of the holder's ID card, as its two sides read. */
    private String idAddress = "No. 1 Example Road";
    private String idAuthority = "Public Security Bureau";
    private String idValidity = "2020.01.01-2040.01.01";
    private String nickname = "alice";
    /** The account platform's role of the signed-in account: 1 an adult's account, 2 a child's. */
    private String accountRole = "1";
    private boolean realNamed = true;
    /** The payment password's hash; null for a new user, who has none ("server.payPassword" empty) until a first card's bind sets it. */
    private String passwordHash = System.getProperty("server.payPassword", "123456").isEmpty() ? null
            : sha256(System.getProperty("server.payPassword", "123456"));
    private int triesLeft = PASSWORD_TRIES;
    private final Map<String, String> verifyTokens = new ConcurrentHashMap<>();
    private long balance = Long.getLong("server.balance", 10000);
    private long raldadorBalance;
    /** The user's wallet coins ("server.walletCoins", none when absent), and how many make one fen of a price. */
    private long walletCoins = Long.getLong("server.walletCoins", 0);
    private static final long WALLET_COIN_SCALE = 1;
    /**
     * The user's points (a test gives them: no points service is here), one fen each; an order takes up to
     * INTEGRAL_SCALE percent of its price in points, in whole steps of INTEGRAL_ACCURACY, the amount typed on
     * the points page (integral model "2", until a test sets "1": a plain use / don't use choice).
     */
    private long integral;
    private static final int INTEGRAL_SCALE = 50;
    private static final int INTEGRAL_ACCURACY = 100;
    private String integralModel = "2";
    private int historyBankNum;

    // cards, sms, orders
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> pendingBinds = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    private final List<Map<String, Object>> redPackets = new ArrayList<>();
    /** The tasks of other apps that the red packet home recommends, each paying a red packet, in the order they were added. */
    private final List<Map<String, Object>> recommendedTasks = new ArrayList<>();
    /** The notice that the red packet home shows above the balance (none until a test posts one with postRedPacketNotice). */
    private String redPacketNotice = "";
    private final Map<String, Map<String, Object>> signings = new LinkedHashMap<>();
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> reminders = new LinkedHashMap<>();
    // fingerprint pay: the challenges handed out, by value, the token of the opened fingerprint pay (null when off)
    // and the device that opened it (the requests' deviceId)
    private final Map<Long, String> fingerprintChallenges = new ConcurrentHashMap<>();
    private String fingerprintToken;
    private String fingerprintDevice;
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final AtomicInteger reportsAccepted = new AtomicInteger();
    private String lastPaymentConfirmedBy;
    /** The port the server listens on, for the download address that the upgrade check hands out. */
    int port;

    WalletState() {
        addCoupon(500, 2000, "满20减5");
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("redPacketId", "RP" + sequence.incrementAndGet());
        packet.put("amount", 888L);
        packet.put("status", "0");
        redPackets.add(packet);
        addRecommendedTask("Reader", "Read for 10 minutes", "A red packet of up to 1.00", 1200, "2030-06-30", "https://act.wallet.example/read");
        addRecommendedTask("Music", "Play a song", "A red packet of up to 0.50", 800, "2030-07-31", "https://act.wallet.example/music");
    }

    /** A task of another app that pays a red packet, recommended on the red packet home until its end date (yyyy-MM-dd). */
    public synchronized void addRecommendedTask(String appName, String taskName, String taskDesc, int grantCount, String endTime, String redirectUrl) {
        recommendedTasks.add(map("activityId", "ACT" + sequence.incrementAndGet(), "appName", appName, "appLogo", "", "taskPicture", "",
                "taskName", taskName, "taskDesc", taskDesc, "taskGrantCount", grantCount, "endTime", endTime,
                "redirectUrl", redirectUrl, "redirectType", 1));
    }

    /** The red packet notice that the home shows from now on; an empty one takes it down. */
    public synchronized void postRedPacketNotice(String content) {
        redPacketNotice = content;
    }

    // ---- read by tests and the start command ----

    /** The SMS code last sent to the phone number, or for the bind token or order number; null when none. */
    public synchronized String lastSmsCode(String phoneOrToken) {
        return smsCodes.get(phoneOrToken);
    }

    public synchronized long balance() {
        return balance;
    }

    public int count(String path) {
        AtomicInteger n = requestCounts.get(path);
        return n == null ? 0 : n.get();
    }

    /**
     * How the last payment of the second cashier was confirmed: "password" when it carried the payment
     * password or a verify token that the password's check issued, "sms" or "fingerprint"; null when unconfirmed (refused).
     */
    public synchronized String lastPaymentConfirmedBy() {
        return lastPaymentConfirmedBy;
    }

    public int reportsAccepted() {
        return reportsAccepted.get();
    }

    /**
     * An outside channel's notice that it paid an order in full (Alipay, WeChat or QQ: neither their
     * apps nor their servers are here, so a test gives it): the order is paid with that way, and a
     * raldador recharge adds its amount.
     */
    public synchronized void paidByChannel(String tradeOrderNo, String paymentWayCode) {
        Map<String, Object> order = orders.get(tradeOrderNo);
        if (order == null || "1".equals(order.get("payResult"))) {
            throw new IllegalStateException("no unpaid order " + tradeOrderNo);
        }
        order.putAll(map("payType", "3", "paymentWayCode", paymentWayCode, "amount", order.get("totalFee"),
                "payResult", "1", "payTime", String.valueOf(System.currentTimeMillis())));
        Object recharge = order.get("rechargeRaldador");
        if (recharge != null) {
            raldadorBalance += (Long) recharge;
        }
    }

    void countRequest(String path) {
        requestCounts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
    }

    // ---- the API ----

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        HttpDnsRoutes.register(routes);
        // user and real name
        routes.put("/user_center/user/realname/accwallet/query", p -> realNameInfo());
        routes.put("/user_center/user/realname/auth/exist", p -> realNameExist());
        routes.put("/user_center/user/info/personalinfo", p -> personalInfo());
        routes.put("/api/account/usermsg", p -> accountInfo());
        routes.put("/api/account/login", p -> walletLogin(p.get("userName")));
        routes.put("/userplatform/sdk/category/userinfo", p -> accountCategories(p.get("baseInfoCategory")));
        routes.put("/user_center/sys/current/time", p -> map("currentTimeStamp", System.currentTimeMillis()));
        // payment password
        // the cashier's password page sends "password" and reads the tries left as remainingAvailable
        routes.put("/api/account/verifypassword", p -> "2".equals(p.get("passwordType")) ? verifyFingerprint(p.get("password"))
                : p.containsKey("payPassword") ? verifyPassword(p.get("payPassword"), "surplusTimes")
                : verifyPassword(p.get("password"), "remainingAvailable"));
        routes.put("/security_center/password/verify", p -> "2".equals(p.get("passwordType")) ? verifyFingerprint(p.get("password"))
                : verifyPassword(p.get("password"), "remainingAvailable"));
        routes.put("/api/account/setpaypassword", this::setPassword);
        routes.put("/security_center/password/paypassword/set", this::setPassword);
        routes.put("/security_center/user/info/fourFactors/check", this::fourFactorsCheck);
        routes.put("/security_center/user/info/fourFactors/smscode/verify", this::fourFactorsVerify);
        // bank cards
        routes.put("/user_center/bankcard/bind/check/v2", this::bindCheck);
        routes.put("/user_center/bankcard/bind/check", this::bindCheck);
        routes.put("/user_center/bankcard/bind/validate", this::bindValidate);
        routes.put("/user_center/bankcard/add/validate/risk", this::bindValidate);
        routes.put("/api/bankcard/verifyRisk", this::bindValidate);
        routes.put("/api/base/sendcode", this::sendCode);
        routes.put("/user_center/bankcard/bindbankcard", this::bindCard);
        routes.put("/api/bankcard/bindcard", this::bindCard);
        routes.put("/api/bankcard/userbankcardlist", p -> cardList());
        routes.put("/user_center/bankcard/info/userbankcardlistwithoutnfc", p -> cardList());
        routes.put("/user_center/bankcard/unbindbankcard", this::unbindCard);
        routes.put("/user_center/bankcard/banklist", p -> bankList());
        routes.put("/user_center/bankcard/add/without/cardNo", this::bindWithoutCardNo);
        // the agreement to accept before a card is bound, in the background (the card named as its verify names it)
        // or with the wallet: its bank's quick pay service agreement
        routes.put("/user_center/bankcard/info/agreement/query", this::bindAgreements);
        routes.put("/user_center/bankcard/info/agreement/query/with/vivopay", this::bindAgreements);
        // the app's configure: the card BIN table it recognises credit cards with and its version, how long (s) the
        // pay result offers fingerprint pay, and the switch of finding a bind's real name (on); and that table
        routes.put("/api/base/globalconf", p -> map("cardBinVersion", CARD_BIN_VERSION,
                "cardBinJsonUrl", "http://127.0.0.1:" + port + "/bankcard/cardbin.json",
                "payResultFingerGuideTime", "180", "memberInfoRetrieveSwitch", "1"));
        routes.put("/bankcard/cardbin.json", p -> new Raw(cardBins()));
        // orders and payment
        routes.put("/api/trade/wallet/order", this::createOrder);
        routes.put("/api/trade/wallet/order/v2", p -> new Raw(openOrder(p, "0")));
        routes.put("/app/gateway", this::gateway);
        routes.put("/api/trade/paytype/query", p -> payTypes(order(p)));
        routes.put("/api/trade/wallet/coupons", p -> map("userCoupons", couponsFor(p.containsKey("tradeOrderNo") ? order(p) : null)));
        routes.put("/api/trade/wallet/pay", this::pay);
        routes.put("/api/trade/submit/v2", this::submitV2);
        routes.put("/api/trade/result/query", p -> transResult(order(p)));
        // pay settings
        // the pay gray config: wisdom pay is released to every user here (its settings above), so its direct setting row shows
        routes.put("/api/trade/gray/query", p -> map("isWisdomPayGrayUser", 1));
        routes.put("/api/trade/wisdom/setting/init", p -> wisdomSettings());
        routes.put("/api/trade/wisdom/pay/switch", this::wisdomSwitch);
        routes.put("/api/trade/wisdom/recommend/switch", this::recommendSwitch);
        // reminders
        routes.put("/api/subscription/subscribeV2", this::subscribe);
        routes.put("/api/subscription/aggregate_user_subscription_list", this::subscriptions);
        // signing
        routes.put("/autodeduction/sign/submit", this::sign);
        routes.put("/autodeduction/sign/query", this::signQuery);
        routes.put("/autodeduction/payandsign/combo/submit", this::signAndPay);
        // WeChat sign-in: the code that WeChat gave the app is exchanged for its WeChat user
        routes.put("/security_center/wechat/login", this::wechatLogin);
        // face verification
        routes.put("/api/identify/face/init", this::faceInit);
        routes.put("/api/identify/face/verify", this::faceVerify);
        // the face verification agreement: whether the user agreed to a protocol, and her agreement
        routes.put("/api/user/agreement/getFaceProtocol", this::faceProtocol);
        routes.put("/api/user/agreement/sendFaceProtocol", this::agreeFaceProtocol);
        // ID card OCR: each side scanned for an OCR record is checked against the account holder
        routes.put("/api/identify/ocr/getVerifyResult", this::idCardOcrVerify);
        // bank card OCR: a scan opens a record for the OCR SDK's login; its verify answers the card read for it
        routes.put("/api/identify/ocr/bankCard/preProcess", p -> bankCardOcrOpen());
        routes.put("/api/identify/ocr/bankCard/verify", this::bankCardOcrVerify);
        // fingerprint pay: a challenge, opened with the password and the signed challenge, closed with a signature
        routes.put("/api/pay/fingerprint/register", p -> fingerprintChallenge());
        routes.put("/api/pay/fingerprint/open", this::openFingerprintPay);
        routes.put("/api/pay/fingerprint/close", this::closeFingerprintPay);
        // raldador balance and recharge
        routes.put("/financevcoin/h5/query", p -> flat(map("balance", raldadorBalance())));
        routes.put("/financevcoin/app/trade/init", p -> flat(raldadorInit()));
        routes.put("/financevcoin/app/trade/submit", p -> flat(raldadorSubmit(p)));
        routes.put("/financevcoin/h5/trade/query", p -> flat(raldadorQuery(p)));
        routes.put("/financevcoin/h5/apps", p -> flat(map("apps", raldadorApps())));
        // red packets and their withdrawal
        routes.put("/marketing/redpacket/list", p -> map("list", redPacketList()));
        routes.put("/user_center/settings/wallet/pay/config/infos", p -> map("assets", assets(p.get("codes")), "cards", nfcCards(p.get("codes")), "hasQueryError", false));
        routes.put("/marketing/redpacket/account/usable_amount", p -> map("amount", redPacketAmount(), "grantedAmount", redPacketGranted()));
        routes.put("/marketing/redpacket/account/withdrawable_cash", p -> map("amount", String.valueOf(redPacketAmount())));
        routes.put("/marketing/redpacket/withdraw/v2", this::withdrawRedPacket);
        routes.put("/marketing/redpacket/withdraw/v3", this::withdrawRedPacket);
        routes.put("/api/redpacket/withdraw", this::withdrawRedPacket);
        routes.put("/marketing/withdraw/receiver/list/v3", p -> withdrawReceivers());
        routes.put("/marketing/redpacket/withdraw/init", this::withdrawInit);
        routes.put("/finance/redpacket/activity/list/v2", this::recommendedTasks);
        routes.put("/marketing/redpacket/notice/query", p -> redPacketNotice());
        // the points SDK: its action and notify configs, and the actions it reports
        routes.put("/sdk/config/action/list", p -> pointActionConfig());
        routes.put("/sdk/config/notify/list", p -> pointNotifyConfig());
        routes.put("/sdk/action/upload", this::uploadPointAction);
        routes.put("/sdk/config/media", p -> pointMediaConfig(p.get("mediaInfo")));

        // the web pages' security config: the outside domains the app's web view may load and let call it
        routes.put("/api/base/externalLinks", p -> webConfig());
        // the app's global configs of the ids it asks, and the web page engine's config (the templates that pages are drawn over)
        routes.put("/api/ptp/index", p -> globalConfigs(p.getOrDefault("ids", "")));
        routes.put("/api/app/getConfig", p -> templateConfig());
        // the areas of the loan pages' city picker
        routes.put("/loan/cities", p -> loanAreas(p.get("lastUpdateTime")));
        // upgrade and uploads
        routes.put("/appSelfUpgrade", this::appUpgrade);
        routes.put("/upgrade/package.apk", p -> {
            Raw apk = new Raw(upgradePackage(Integer.parseInt(p.getOrDefault("version", "0"))));
            apk.hold = packageHold();
            return apk;
        });
        // the gray test plans of the app's modules
        routes.put("/user_center/gray/test/plan/batch_query", this::testPlans);
        // images, such as the logos that the answers name
        routes.put("/images/logo.png", p -> new Raw(logoImage()));
        for (String upload : new String[]{"/client/upload/reportMonitor", "/client/upload/reportSingleDelay",
                "/client/upload/reportSingleImd", "/client/upload/reportTraceDelay", "/client/upload/reportTraceImd",
                "/collectCrash", "/userInfoFeedback/upload", "/api/report/add"}) {
            routes.put(upload, p -> acceptReport());
        }
    }

    /** The points actions offered, each with the event that fires it; pay_done only on a successful payment. */
    private static final String[] POINT_ACTIONS = {"wallet_open", "pay_done"};
    private final List<Map<String, String>> pointUploads = new ArrayList<>();

    private Object pointActionConfig() {
        List<Map<String, Object>> actions = new ArrayList<>();
        actions.add(map("actionId", "wallet_open", "scene", java.util.Collections.singletonList(map("eventId", "wallet_open"))));
        actions.add(map("actionId", "pay_done", "scene", java.util.Collections.singletonList(map("eventId", "pay_result",
                "logic", "1", "condition", java.util.Collections.singletonList(
                        map("id", 1, "field", "result", "value", "success", "rule", 2))))));
        // a report the server asks to send again (1039) goes again after a fixed delay, three times at most
        return map("version", 1, "actions", actions, "eventSettings", new ArrayList<>(),
                "retryStrategy", map("retryType", 1, "delayTime", 300, "retryLimit", 3));
    }

    private Object pointNotifyConfig() {
        return map("version", 1, "sdk", map("sdkSwitch", 1, "actionRefreshIntervalMin", 30, "aggRequestDelayMs", 300),
                "business", map());
    }

    /** The task center of a media scene: its page, the template its pages match, refreshed daily. */
    private Object pointMediaConfig(String mediaInfo) {
        String center = "https://points.example/task/";
        return map("mediaActivityUrl", center + mediaInfo + ".html", "mediaTemplateUrl", center + "template.html",
                "mediaTemplateReg", "^https://points\\.example/task/.*", "pageTitle", "Points tasks", "intervalTime", 86400000,
                "preLoadSwitch", 0);
    }

    /** Records one reported action of a signed-in user; an unknown action is refused. */
    private synchronized Object uploadPointAction(Map<String, String> p) {
        if (p.get("openid") == null || p.get("openid").isEmpty() || p.get("token") == null || p.get("token").isEmpty()) {
            throw new Failure("20002", "not logged in", null);
        }
        if (!java.util.Arrays.asList(POINT_ACTIONS).contains(p.get("actionId"))) {
            throw new Failure("20003", "no such action: " + p.get("actionId"), null);
        }
        if (pointUploadsRefused > 0) {
            pointUploadsRefused--;
            throw new Failure("1039", "busy, report the action again later", null);
        }
        pointUploads.add(new LinkedHashMap<>(p));
        return map("disableUpload", false);
    }

    private int pointUploadsRefused;

    /**
     * The server is busy for the next reports of actions: each is answered 1039 (report it again later, as the action
     * config's retry strategy says). A test's input, as no load can be had here.
     */
    public synchronized void refusePointUploads(int count) {
        pointUploadsRefused = count;
    }

    /** The points actions reported so far, with the parameters each was reported with. */
    public synchronized List<Map<String, String>> pointUploads() {
        return new ArrayList<>(pointUploads);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return map;
    }

    /** An answer whose fields stand beside code and msg, as the raldador beans read them. */
    private static Raw flat(Map<String, Object> fields) {
        Map<String, Object> body = map("code", "0", "msg", "success");
        body.putAll(fields);
        return new Raw(body);
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Failure fail(String code, String message) {
        return new Failure(code, message, null);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String nextId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + sequence.incrementAndGet();
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String key : keys) {
            String value = p.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static long amount(Map<String, String> p, String... keys) {
        String value = first(p, keys);
        if (value == null) {
            throw fail("10001", "amount missing");
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw fail("10001", "bad amount " + value);
        }
    }

    // ---- user ----

    private synchronized Object realNameInfo() {
        return map("realName", realNamed ? userName : "", "idNo", realNamed ? mask(idNo, 1, 1) : "",
                "mobilePhone", mask(phone, 3, 4), "identifyType", realNamed ? 1 : 0,
                "hasWalletIdentify", realNamed ? 1 : 0, "hasRealName", realNamed);
    }

    private synchronized Object realNameExist() {
        return map("hasRealName", realNamed, "identifyType", realNamed ? 1 : 0, "isAuthed", realNamed ? "1" : "0");
    }

    private synchronized Object saveRealName(Map<String, String> p) {
        String name = first(p, "realName", "name", "userName");
        String id = first(p, "idNo", "idCard", "certNo");
        if (name == null || id == null || !id.matches("\\d{17}[\\dXx]")) {
            throw fail("10002", "real name or id number invalid");
        }
        userName = name;
        idNo = id;
        realNamed = true;
        return realNameExist();
    }

    /** The signed-in user's account: password set, real name, balance and red packet sum. */
    private synchronized Object accountInfo() {
        return map("accountType", "1", "isSetPassword", passwordHash != null ? "1" : "0", "isOpenAccount", "1",
                "isIdentification", realNamed ? "1" : "0", "fullName", realNamed ? mask(userName, 0, 1) : "",
                "idNo", realNamed ? mask(idNo, 1, 1) : "", "phoneNumber", mask(phone, 3, 4), "balance", balance,
                "fundUsableSum", balance, "isFreeze", triesLeft > 0 ? "0" : "1", "memberNo", memberNo(),
                "redPacketSum", String.valueOf(redPacketAmount()), "totalAssetSum", String.valueOf(balance + redPacketAmount()),
                "isSupportFingerprintPay", fingerprintToken != null ? "1" : "0", "fingerprintToken", fingerprintToken);
    }

    /** The account platform's answer: its own code, and the fields of the base category asked for. */
    private synchronized Object accountCategories(String baseCategory) {
        return map("code", 0, "data", map(baseCategory == null ? "1" : baseCategory,
                map("nickname", nickname, "accountRole", accountRole)));
    }

    /** The wallet member number of the signed-in account's phone. */
    private String memberNo() {
        return "M" + sha256(phone).substring(0, 12);
    }

    /** The wallet session of the user named by the login: its member number and a new token. */
    private synchronized Object walletLogin(String userName) {
        if (userName == null || userName.isEmpty()) {
            throw fail("10001", "userName missing");
        }
        return map("memberNo", memberNo(), "walletToken", "WT" + sequence.incrementAndGet());
    }

    private synchronized Object personalInfo() {
        return map("historyBankNum", historyBankNum, "currentBankNum", cards.size(),
                "cardBindingType", 0);
    }

    private static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - tail)).toString();
    }

    // ---- fingerprint pay ----

    private synchronized Object fingerprintChallenge() {
        long challenge = 1 + (random.nextLong() & Long.MAX_VALUE) % 1_000_000_000_000L;
        // a payment signs the challenge with the token of the opened fingerprint pay; opening it pairs a new one
        // (16 characters, the pairing token's length on the device)
        String token = fingerprintToken != null ? fingerprintToken : String.format("FP%014d", sequence.incrementAndGet());
        fingerprintChallenges.put(challenge, token);
        return map("token", token, "challenge", challenge, "expireTime", String.valueOf(System.currentTimeMillis() + 300_000));
    }

    /** Opens fingerprint pay for a challenge handed out here and signed (base64Data); a password sent must be right. */
    private synchronized Object openFingerprintPay(Map<String, String> p) {
        String token = p.get("challenge") == null || !p.get("challenge").matches("\\d+") ? null
                : fingerprintChallenges.remove(Long.parseLong(p.get("challenge")));
        if (token == null || p.get("base64Data") == null || p.get("base64Data").isEmpty()) {
            throw new Failure("30001", "fingerprint challenge not valid", null);
        }
        if (p.containsKey("password") && !checkPassword(p.get("password"))) {
            throw new Failure("20007", "payment password wrong", map("surplusTimes", triesLeft, "remainingAvailable", triesLeft));
        }
        fingerprintToken = token;
        fingerprintDevice = p.get("deviceId");
        return map("isOpen", true, "fingerprintToken", token, "isSupportFingerprintPay", true);
    }

    /**
     * Closes fingerprint pay for the device that opened it: deviceId names the device, as every request of the app
     * does (the app's identifier of the device, empty where the phone gives none), not a signature.
     */
    private synchronized Object closeFingerprintPay(Map<String, String> p) {
        if (fingerprintToken == null || !Objects.equals(fingerprintDevice, p.get("deviceId"))) {
            throw new Failure("30002", "fingerprint pay not open", null);
        }
        fingerprintToken = null;
        return map();
    }

    // ---- payment password ----

    /** Checks a password, sent as SHA-256 hex or plain; a wrong one counts a try down. */
    private synchronized boolean checkPassword(String sent) {
        if (triesLeft <= 0) {
            throw new Failure("20008", "payment password locked", map("surplusTimes", 0, "remainingAvailable", 0, "retryTimes", 0));
        }
        if (sent != null && (sent.equalsIgnoreCase(passwordHash) || sha256(sent).equals(passwordHash))) {
            triesLeft = PASSWORD_TRIES;
            return true;
        }
        triesLeft--;
        return false;
    }

    private synchronized Object verifyPassword(String sent, String triesKey) {
        if (!checkPassword(sent)) {
            String code = triesLeft > 0 ? "20006" : "20008";
            throw new Failure(code, triesLeft > 0 ? "wrong payment password" : "payment password locked",
                    map(triesKey, triesLeft));
        }
        String token = nextId("VT");
        verifyTokens.put(token, "password");
        return map("verifyToken", token, triesKey, triesLeft);
    }

    /** A check by the fingerprint (passwordType 2): the device's sign, taken while fingerprint pay is open. */
    private synchronized Object verifyFingerprint(String sign) {
        if (fingerprintToken == null || sign == null || sign.isEmpty()) {
            throw new Failure("30002", "fingerprint pay not open", null);
        }
        String token = nextId("VT");
        verifyTokens.put(token, "fingerprint");
        return map("verifyToken", token);
    }

    private synchronized Object setPassword(Map<String, String> p) {
        String password = first(p, "payPassword", "password");
        if (password == null) {
            throw fail("10001", "password missing");
        }
        String old = p.get("oldPassword");
        if (old != null && !checkPassword(old)) {
            throw new Failure("20006", "wrong payment password", map("surplusTimes", triesLeft));
        }
        String factor = first(p, "factorToken", "operationToken");
        if (old == null && (factor == null || verifyTokens.remove(factor) == null)) {
            throw fail("20010", "identity not verified");
        }
        keepPassword(password);
        String token = nextId("VT");
        verifyTokens.put(token, "set");
        return map("verifyToken", token);
    }

    /** Keeps a new payment password, sent as SHA-256 hex or plain. */
    private void keepPassword(String password) {
        passwordHash = password.matches("[0-9a-fA-F]{64}") ? password.toLowerCase() : sha256(password);
        triesLeft = PASSWORD_TRIES;
    }

    // ---- bank cards ----

    private static String[] bankOf(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            throw fail("30001", "card number invalid");
        }
        for (String[] bank : BANKS) {
            if (cardNo.startsWith(bank[0])) {
                return bank;
            }
        }
        throw fail("30002", "bank of card not supported");
    }

    /** The card number among the parameters: a value of 12 to 19 digits under a key naming a card. */
    private static String cardNumberIn(Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().toLowerCase().contains("card") && e.getValue() != null && e.getValue().matches("\\d{12,19}")) {
                return e.getValue();
            }
        }
        return null;
    }

    private Map<String, Object> cardView(String cardNo, String[] bank) {
        return map("cardBin", cardNo.substring(0, 6), "cardNo", mask(cardNo, 0, 4), "bankCode", bank[1],
                "bankName", bank[2], "cardType", bank[3], "cardName", bank[2] + ("10".equals(bank[3]) ? "信用卡" : "储蓄卡"),
                "onceLimit", "5000000", "dayLimit", "5000000", "isSupport", "1", "supportBind", "1", "isShortcut", "1",
                "logoUrl", "", "cardColor", "#3F51B5", "serviceTelephone", "95588");
    }

    private Object bindAgreements(Map<String, String> p) {
        String cardNo = first(p, "cardNo");
        String[] bank = bankOf(cardNo != null ? cardNo : cardNumberIn(p));
        return map("list", java.util.Collections.singletonList(map("name", bank[2] + "快捷支付服务协议",
                "url", "http://localhost:" + port + "/bank/" + bank[1] + "/agreement", "isPayCardAgreement", "N")));
    }

    private synchronized Object bindCheck(Map<String, String> p) {
        String cardNo = first(p, "cardNo", "bankCardNo");
        String[] bank = bankOf(cardNo);
        Map<String, Object> card = cardView(cardNo, bank);
        boolean bound = findCard(cardNo) != null;
        card.put("userName", userName);
        return map("quickCardBindCheckRespVo", card, "payCardBindCheckRespVo",
                map("bankName", bank[2], "cardType", bank[3], "supportBindStatus", "1", "hadBindedPay", bound));
    }

    /** The version of the card BIN table: its banks are BANKS, which do not change while the server runs. */
    private static final String CARD_BIN_VERSION = "1";

    /**
     * The card BIN table, keyed "prefix:length": each prefix of BANKS for every card number length the app
     * takes (14 to 19), as bankOf reads a card by its prefix alone; its card type is 2 for a credit card, 1 a debit.
     */
    private static Map<String, Object> cardBins() {
        Map<String, Object> table = new LinkedHashMap<>();
        for (String[] bank : BANKS) {
            for (int length = 14; length <= 19; length++) {
                table.put(bank[0] + ":" + length, map("bankCode", bank[1], "cardBin", bank[0], "cardNumberLenth", length,
                        "cardType", "10".equals(bank[3]) ? 2 : 1));
            }
        }
        return table;
    }

    private String findCard(String cardNo) {
        for (Map.Entry<String, Map<String, Object>> e : cards.entrySet()) {
            if (cardNo.equals(e.getValue().get("fullCardNo"))) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Starts binding a card: checks the bank, issues a bind token and sends its SMS code. */
    private synchronized Object bindValidate(Map<String, String> p) {
        String cardNo = first(p, "cardNo", "bankCardNo");
        if (cardNo == null) {
            cardNo = cardNumberIn(p);
        }
        String[] bank = bankOf(cardNo);
        if (findCard(cardNo) != null) {
            throw fail("30003", "card already bound");
        }
        String mobile = first(p, "signPhone", "phone", "phoneNo", "mobile", "mobilePhone");
        if (mobile == null) {
            mobile = phone;
        }
        String token = nextId("CT");
        pendingBinds.put(token, map2("cardNo", cardNo, "phone", mobile));
        issueCode(token, mobile);
        return map("cardToken", token, "checkSms", "1", "phone", mask(mobile, 3, 4),
                "leftValidVerifyCodeTime", "60", "bankcardSignId", token, "surplusTimes", "5",
                "bankName", bank[2]);
    }

    private String issueCode(String token, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(token, code);
        if (mobile != null) {
            smsCodes.put(mobile, code);
        }
        return code;
    }

    private synchronized Object sendCode(Map<String, String> p) {
        String token = first(p, "cardToken", "transToken", "bindToken", "token", "tradeOrderNo");
        String mobile = first(p, "phone", "mobile", "mobilePhone", "signPhone");
        if (mobile == null) {
            mobile = phone;
        }
        if (token != null && pendingBinds.containsKey(token)) {
            mobile = pendingBinds.get(token).get("phone");
        }
        issueCode(token != null ? token : mobile, mobile);
        return map("leftValidVerifyCodeTime", "60", "phone", mask(mobile, 3, 4));
    }

    private boolean codeMatches(String key, String sent) {
        String expected = key == null ? null : smsCodes.get(key);
        return expected != null && expected.equals(sent);
    }

    private synchronized Object bindCard(Map<String, String> p) {
        String token = first(p, "cardToken", "bindCardToken", "bankcardSignId");
        Map<String, String> pending = token == null ? null : pendingBinds.get(token);
        if (pending == null) {
            throw fail("30004", "bind token unknown or expired");
        }
        if (!codeMatches(token, first(p, "verificationCode", "smsCode", "verifyCode"))) {
            // the code the bind pages show under the code input, with its message and an empty data
            throw new Failure("20016", "sms code wrong", map());
        }
        pendingBinds.remove(token);
        smsCodes.remove(token);
        // the first card's bind sets the payment password that its pages asked for
        if (cards.isEmpty() && first(p, "payPassword") != null) {
            keepPassword(p.get("payPassword"));
        }
        String cardNo = pending.get("cardNo");
        String[] bank = bankOf(cardNo);
        String cardId = nextId("C");
        Map<String, Object> card = cardView(cardNo, bank);
        card.put("cardId", cardId);
        card.put("userName", userName);
        card.put("cardAcctNo", nextId("A"));
        card.put("fullCardNo", cardNo);
        card.put("bindMobileNo", mask(pending.get("phone"), 3, 4));
        cards.put(cardId, card);
        historyBankNum++;
        verifyTokens.put(token, "bind");
        return map("cardId", cardId, "bandCardId", cardId, "bindCardToken", token, "fourFactorsVerifyToken", token,
                "havingSuccessPage", true);
    }

    /**
     * Checks the four factors (card number of a bound card, name, id number, the card's phone)
     * before a password reset; on a match it sends an SMS code to that phone.
     */
    private synchronized Object fourFactorsCheck(Map<String, String> p) {
        String cardNo = first(p, "cardNo");
        String cardId = cardNo == null ? null : findCard(cardNo);
        String mobile = first(p, "phoneNo", "phone");
        boolean match = cardId != null && userName.equals(first(p, "userName", "name")) && idNo.equalsIgnoreCase(p.get("idNo"))
                && mobile != null && mask(mobile, 3, 4).equals(cards.get(cardId).get("bindMobileNo"));
        if (!match) {
            throw fail("30007", "card information does not match");
        }
        String token = nextId("FT");
        pendingBinds.put(token, map2("cardId", cardId, "phone", mobile));
        issueCode(token, mobile);
        return map("checkSms", "1", "checkToken", token, "leftValidVerifyCodeTime", "60", "surplusTimes", 5);
    }

    private synchronized Object fourFactorsVerify(Map<String, String> p) {
        String token = p.get("checkToken");
        if (token == null || !pendingBinds.containsKey(token) || !codeMatches(token, p.get("verificationCode"))) {
            throw fail("30005", "sms code wrong");
        }
        pendingBinds.remove(token);
        smsCodes.remove(token);
        verifyTokens.put(token, "factors");
        return map("fourFactorsVerifyToken", token, "bindCardToken", token);
    }

    private static Map<String, String> map2(String k1, String v1, String k2, String v2) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    private synchronized List<Map<String, Object>> cardViews() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : cards.values()) {
            Map<String, Object> view = new LinkedHashMap<>(card);
            view.remove("fullCardNo");
            list.add(view);
        }
        return list;
    }

    private Object cardList() {
        return map("cards", cardViews());
    }

    private synchronized Object unbindCard(Map<String, String> p) {
        String cardId = first(p, "cardId", "bankCardId");
        if (cardId == null || !cards.containsKey(cardId)) {
            throw fail("30006", "card not bound");
        }
        String verifyToken = p.get("verifyToken");
        if (verifyToken != null && verifyTokens.remove(verifyToken) == null) {
            throw fail("20010", "password verification expired");
        }
        cards.remove(cardId);
        return map("cardId", cardId);
    }

    private Object bankList() {
        Map<String, Map<String, Object>> byCode = new LinkedHashMap<>();
        for (String[] bank : BANKS) {
            Map<String, Object> entry = byCode.get(bank[1]);
            if (entry == null) {
                entry = map("bankName", bank[2], "bankCodeVivo", bank[1], "bankLogoUrl", "", "logoUrl", "",
                        "listLogoUrl", "", "onceLimit", 5000000L, "dayLimit", 5000000L, "isDisplay", 0,
                        "supportCardType", bank[3]);
                byCode.put(bank[1], entry);
            } else if (!bank[3].equals(entry.get("supportCardType"))) {
                entry.put("supportCardType", "15"); // both kinds: debit 5 + credit 10
            }
        }
        return map("bankList", new ArrayList<>(byCode.values()), "supportCardType", "15");
    }

    /**
     * Starts binding a card of a supported bank without its number: the bank's signing page is
     * handed back as a form to open (formData) and its address (submitUrl). A payment password,
     * when one is sent, must be right.
     */
    private synchronized Object bindWithoutCardNo(Map<String, String> p) {
        String bankCode = p.get("bankCode");
        String[] found = null;
        for (String[] bank : BANKS) {
            if (bank[1].equals(bankCode)) {
                found = bank;
            }
        }
        if (found == null) {
            throw fail("30001", "bank not supported");
        }
        String password = p.get("payPassword");
        if (password != null && !checkPassword(password)) {
            throw new Failure("31556", "wrong payment password", map("surplusTimes", triesLeft));
        }
        String signReqNo = nextId("SN");
        String submitUrl = "http://localhost:" + port + "/bank/" + found[1] + "/sign";
        String formData = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + submitUrl
                + "\"><input type=\"hidden\" name=\"signReqNo\" value=\"" + signReqNo + "\"/><input type=\"hidden\" name=\"returnUrl\" value=\""
                + p.get("returnUrl") + "\"/></form></body></html>";
        return map("formData", formData, "submitUrl", submitUrl, "signReqNo", signReqNo, "channelType", "1");
    }

    // ---- orders ----

    private void addCoupon(long amount, long threshold, String desc) {
        String no = "CP" + sequence.incrementAndGet();
        coupons.put(no, map("userCouponNo", no, "couponId", no, "couponAmount", amount, "limitAmountMin", threshold,
                "couponName", desc, "status", 1, "couponType", 1));
    }

    /** Makes an order from a merchant's request: amount in totalFee (or amount), in fen. */
    private synchronized Map<String, Object> newOrder(Map<String, String> p) {
        long total = amount(p, "totalFee", "amount", "totalAmount");
        if (total <= 0) {
            throw fail("10001", "amount must be positive");
        }
        String merchant = first(p, "mchName", "merchantName", "appName");
        String no = nextId("T");
        Map<String, Object> order = map("tradeOrderNo", no, "outTradeNo", first(p, "outTradeOrderNo", "outTradeNo"),
                "appId", first(p, "appId", "appid"), "merchantNo", first(p, "merchantNo", "mchId"),
                "mchName", merchant == null ? "商户" : merchant,
                "productDesc", first(p, "productDesc", "body", "subject"), "totalFee", total,
                "transToken", nextId("TK"), "payResult", "0", "tradeType", "PAY");
        orders.put(no, order);
        return order;
    }

    /** The first cashier's order: PrePayData with the pay types and the best coupon. */
    private synchronized Object createOrder(Map<String, String> p) {
        Map<String, Object> order = newOrder(p);
        String total = String.valueOf(order.get("totalFee"));
        Map<String, Object> data = payTypes(order);
        data.putAll(map("tradeOrderNo", order.get("tradeOrderNo"), "mchName", order.get("mchName"),
                "productDesc", order.get("productDesc"), "totalFee", total, "amount", total,
                "transToken", order.get("transToken"), "isSupportFingerPrintPay", "0", "defaultVerifyType", "1",
                "tradeType", "PAY", "tradeExpireSecs", "900"));
        List<Map<String, Object>> usable = couponsFor(order);
        data.put("payCouponCount", usable.size());
        if (!usable.isEmpty()) {
            Map<String, Object> best = usable.get(0);
            data.putAll(map("couponStatus", "1", "couponAmount", String.valueOf(best.get("couponAmount")),
                    "couponDesc", best.get("couponName"), "couponType", 1));
        }
        return data;
    }

    /**
     * The user's digital RMB sub-wallets, in the order they were opened: each is opened in the digital RMB
     * app, which is not here (a test opens them), at a bank, with its sign id.
     */
    private final List<Map<String, Object>> dcepWallets = new ArrayList<>();

    /** A sub-wallet that the user opened in the digital RMB app at the bank named. */
    public synchronized void openDcepWallet(String bankName) {
        dcepWallets.add(map("payType", "7", "paymentWayCode", "DCEP", "dcepSignId", nextId("DS"), "bankName", bankName,
                "paymentWayName", bankName + "数字人民币", "status", "1", "isDefault", dcepWallets.isEmpty() ? "1" : "0"));
    }

    /**
     * The gateway's digital RMB queries, which the second cashier makes as it opens: the user's sub-wallets
     * (the first opened the default), and the guide that a user without one is shown before opening one.
     * Each is counted under its method too, as they share the gateway's path.
     */
    private synchronized Map<String, Object> dcep(String method) {
        countRequest(method);
        Map<String, Object> answer = map("code", "10000", "msg", "success", "bizCode", "S");
        if ("vivopay.dcep.payway.query".equals(method)) {
            answer.putAll(map("payType", "7", "paymentWayCode", "DCEP", "paymentWayName", "数字人民币", "subWays", new ArrayList<>(dcepWallets)));
        } else if ("vivopay.dcep.config.query".equals(method)) {
            answer.put("configs", map("title", "开通数字人民币钱包", "content", List.of("由运营机构提供的数字人民币钱包", "开通后可在收银台直接支付"),
                    "showDcepWarningPage", dcepWallets.isEmpty()));
        } else {
            answer.putAll(map("bizCode", "F", "bizMsg", "unknown method " + method));
        }
        return answer;
    }

    /** The style of the second cashier that the orders ask for: 0 the bottom sheet, 1 the full page. */
    private int cashierStyle;
    private String channelWay;

    /** The wallet coins that the user holds from now on (a test gives them: no coin service is here). */
    public synchronized void setWalletCoins(long coins) {
        walletCoins = coins;
    }

    /** The points that the user holds from now on. */
    public synchronized void setIntegral(long points) {
        integral = points;
    }

    public synchronized long integral() {
        return integral;
    }

    /** How the cashier offers the points from now on: "2" typed on the points page, "1" a use / don't use choice. */
    public synchronized void setIntegralModel(String model) {
        integralModel = model;
    }

    /** The outside channel's way (such as "ALIPAY_APP") that the second cashier's orders offer from now on beside the wallet's; none until then. */
    public synchronized void offerChannel(String paymentWayCode) {
        channelWay = paymentWayCode;
    }

    /** The cashier style that the second cashier's orders ask for from now on (0 the sheet, 1 the full page). */
    public synchronized void setCashierStyle(int style) {
        cashierStyle = style;
    }

    /**
     * The second cashier's order, answered flat (no data envelope): the wallet pay way (cards,
     * with the best coupon) and the balance.
     */
    private synchronized Map<String, Object> openOrder(Map<String, String> p, String code) {
        Map<String, Object> order;
        try {
            order = newOrder(p);
        } catch (Failure failure) {
            return map("code", failure.code, "msg", failure.getMessage(), "bizCode", "F", "bizMsg", failure.getMessage());
        }
        String total = String.valueOf(order.get("totalFee"));
        List<Map<String, Object>> ways = new ArrayList<>();
        Map<String, Object> walletPay = map("payType", "1", "paymentWayCode", "WALLET_PAY", "paymentWayName", "钱包支付",
                "isDefault", cards.isEmpty() ? "0" : "1", "status", cards.isEmpty() ? "0" : "1");
        // its sub ways: the bound cards and the balance, as the first cashier's pay type query lists them
        walletPay.put("subWays", payTypes(order).get("payTypes"));
        List<Map<String, Object>> usable = couponsFor(order);
        if (!usable.isEmpty()) {
            Map<String, Object> best = usable.get(0);
            walletPay.put("defaultCoupon", map("userCouponNo", best.get("userCouponNo"), "couponId", best.get("couponId"),
                    "name", best.get("couponName"), "couponType", "1", "couponAmount", String.valueOf(best.get("couponAmount")),
                    "couponCount", String.valueOf(usable.size())));
        }
        ways.add(walletPay);
        // the wallet coins held, and those that this order can take (up to its price)
        ways.add(map("payType", "2", "paymentWayCode", "WALLET_COIN", "paymentWayName", "钱包币", "balance", String.valueOf(walletCoins),
                "canUseWalletCoin", String.valueOf(Math.min(walletCoins, (Long) order.get("totalFee") * WALLET_COIN_SCALE)),
                "walletCoinScale", String.valueOf(WALLET_COIN_SCALE), "walletCoinWritings", "钱包币余额" + walletCoins + "币",
                "isDefault", "0", "status", walletCoins > 0 ? "1" : "0"));
        // the points way, while the user holds points
        if (integral > 0) {
            ways.add(map("payType", "6", "paymentWayCode", "INTEGRAL_PAY", "paymentWayName", "积分", "balance", String.valueOf(integral),
                    "integralScale", String.valueOf(INTEGRAL_SCALE), "integralAccuracy", String.valueOf(INTEGRAL_ACCURACY),
                    "integralModel", integralModel, "isDefault", "0", "status", "1"));
        }
        if (channelWay != null) {
            ways.add(map("payType", "3", "paymentWayCode", channelWay, "paymentWayName", channelWay, "isDefault", "0", "status", "1"));
        }
        return map("code", code, "msg", "success", "bizCode", "S", "tradeOrderNo", order.get("tradeOrderNo"),
                "tradeType", "PAY", "expireSecs", "900", "merchantName", order.get("mchName"),
                "commodityDes", order.get("productDesc"), "tradeAmount", total, "payAmount", total,
                "transToken", order.get("transToken"), "merchantNo", order.get("merchantNo"), "payWays", ways,
                "cashierStyle", cashierStyle);
    }

    /** The open platform's gateway: the order fields come in bizContent (JSON); code "10000". */
    private Object gateway(Map<String, String> p) {
        Map<String, String> params = new LinkedHashMap<>(p);
        try {
            JsonObject biz = JsonParser.parseString(p.getOrDefault("bizContent", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : biz.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } catch (RuntimeException e) {
            return new Raw(map("code", "10000", "bizCode", "F", "bizMsg", "bizContent unreadable"));
        }
        if (params.containsKey("merchantUserId")) {
            return new Raw(openAgreement(params));
        }
        if (p.getOrDefault("method", "").startsWith("vivopay.dcep.")) {
            return new Raw(dcep(p.get("method")));
        }
        return new Raw(params.containsKey("paymentWayCode") ? frontPay(params) : openOrder(params, "10000"));
    }

    /**
     * A prepay of the merchant's app, whose bizContent names the outside channel (paymentWayCode) that
     * pays the whole order: the order (the one that the bizContent names, as a raldador recharge's does,
     * else a new one), and the parameters (payParam) that the wallet hands that channel's app (WeChat's
     * as JSON). The order stays unpaid until the channel's notice (paidByChannel).
     */
    private synchronized Map<String, Object> frontPay(Map<String, String> p) {
        Map<String, Object> order;
        try {
            order = p.containsKey("tradeOrderNo") ? order(p) : newOrder(p);
        } catch (Failure failure) {
            return map("code", failure.code, "msg", failure.getMessage(), "bizCode", "F", "bizMsg", failure.getMessage());
        }
        String way = p.get("paymentWayCode");
        String total = String.valueOf(order.get("totalFee"));
        return map("code", "10000", "msg", "success", "bizCode", "S", "tradeOrderNo", order.get("tradeOrderNo"),
                "merchantOrderNo", p.get("merchantOrderNo"), "appId", order.get("appId"), "tradeType", "PAY",
                "commodityDesc", order.get("productDesc"), "tradeAmount", total, "payAmount", total, "paymentWayCode", way,
                "paymentWayInfo", List.of(map("paymentWayCode", way, "payAmount", total)), "showResultPage", 1,
                "payParam", way.startsWith("WECHAT") ? wechatPayParam(order.get("tradeOrderNo"))
                        : "out_trade_no=" + order.get("tradeOrderNo") + "&total_amount=" + total);
    }

    /** What WeChat's app pays an order by: the order as its prepay id, signed over the values (WeChat checks the sign). */
    private String wechatPayParam(Object tradeOrderNo) {
        JsonObject param = new JsonObject();
        param.addProperty("appid", "wx-wallet");
        param.addProperty("partnerid", "M-WECHAT");
        param.addProperty("prepayid", String.valueOf(tradeOrderNo));
        param.addProperty("noncestr", nextId("N"));
        param.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        param.addProperty("package", "Sign=WXPay");
        param.addProperty("sign", sha256(param.toString()));
        return param.toString();
    }

    /**
     * A sign request of the gateway (its bizContent names the merchant's user): a new agreement
     * number, its name (the merchant's) and the contract ways it can be signed with.
     */
    private synchronized Map<String, Object> openAgreement(Map<String, String> p) {
        List<Map<String, Object>> ways = new ArrayList<>();
        ways.add(map("payType", "3", "paymentWayCode", "ALIPAY_CONTRACT", "paymentWayName", "支付宝", "isDefault", "1", "status", "1"));
        ways.add(map("payType", "3", "paymentWayCode", "WECHAT_CONTRACT", "paymentWayName", "微信", "isDefault", "0", "status", "1"));
        Map<String, Object> agreement = map("code", "10000", "msg", "success", "bizCode", "S", "agreementNo", nextId("A"),
                "merchantUserId", p.get("merchantUserId"), "productIds", p.get("productIds"),
                "merchantName", first(p, "mchName", "merchantName"), "commodityDesc", p.get("productDesc"),
                "agreementDesc", first(p, "mchName", "merchantName", "appId") + " automatic deduction agreement",
                "tradeType", "SIGN", "payWays", ways);
        if (first(p, "totalFee", "amount", "totalAmount") != null) {
            // a sign-and-pay request: its order is opened with the agreement
            try {
                Map<String, Object> order = newOrder(p);
                String total = String.valueOf(order.get("totalFee"));
                agreement.putAll(map("tradeOrderNo", order.get("tradeOrderNo"), "tradeAmount", total, "payAmount", total,
                        "expireSecs", "900", "tradeType", "PAY"));
            } catch (Failure failure) {
                return map("code", failure.code, "msg", failure.getMessage(), "bizCode", "F", "bizMsg", failure.getMessage());
            }
        }
        return agreement;
    }

    private synchronized Map<String, Object> order(Map<String, String> p) {
        String no = first(p, "tradeOrderNo", "orderNo");
        String token = p.get("transToken");
        for (Map<String, Object> order : orders.values()) {
            if (order.get("tradeOrderNo").equals(no) || (token != null && token.equals(order.get("transToken")))) {
                return order;
            }
        }
        throw fail("40001", "order not found");
    }

    private synchronized Map<String, Object> payTypes(Map<String, Object> order) {
        List<Map<String, Object>> types = new ArrayList<>();
        long total = (Long) order.get("totalFee");
        boolean first = true;
        for (Map<String, Object> card : cardViews()) {
            types.add(map("payType", "2", "paymentWayCode", card.get("cardId"), "cardId", card.get("cardId"),
                    "bankName", card.get("bankName"), "bankCode", card.get("bankCode"), "cardType", card.get("cardType"),
                    "cardNo", card.get("cardNo"), "status", "1", "isBind", "1", "isDefault", first ? "1" : "0",
                    "onceLimit", card.get("onceLimit"), "dayLimit", card.get("dayLimit")));
            first = false;
        }
        types.add(map("payType", "1", "paymentWayCode", "BALANCE", "bankName", "零钱", "balance", String.valueOf(balance),
                "status", balance >= total ? "1" : "0", "isDefault", first && balance >= total ? "1" : "0"));
        return map("payTypes", types, "OrderNo", order.get("tradeOrderNo"), "enableBankCard", "1");
    }

    private synchronized List<Map<String, Object>> couponsFor(Map<String, Object> order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : coupons.values()) {
            if (Integer.valueOf(1).equals(coupon.get("status"))
                    && (order == null || (Long) order.get("totalFee") >= (Long) coupon.get("limitAmountMin"))) {
                list.add(coupon);
            }
        }
        return list;
    }

    /**
     * Pays an order of the first cashier: the card id as paymentWayCode (payType "2") or the balance; confirmed
     * by the payment password, the order's SMS code or an opened fingerprint pay's sign, else refused (20010).
     */
    private synchronized Object pay(Map<String, String> p) {
        String way = p.get("paymentWayCode");
        String cardId = way != null && cards.containsKey(way) ? way : p.get("cardId");
        boolean byCard = "2".equals(p.get("payType")) || (way != null && cards.containsKey(way));
        Map<String, Object> order = order(p);
        checkSmsCode(order, p.get("verificationCode"));
        confirmedBy(p.get("payPassword"), null, p.get("verificationCode"), p.get("fingerPrintSign"));
        return settle(order, p.get("payPassword"), first(p, "payCouponNo", "couponNo"), byCard ? cardId : null, byCard, 0, 0, 0);
    }

    /**
     * Pays an order of the second cashier: paymentInfos is a JSON list of parts (payType,
     * paymentWayCode, payAmount, restInfo with the card or the coupon), authData holds the password
     * or the verify token of its check (or the order's SMS code, or the fingerprint when fingerprint pay is open); an
     * unconfirmed payment is refused (20010), the order left unpaid.
     */
    private synchronized Object submitV2(Map<String, String> p) {
        String password = null;
        String smsCode = null;
        String fingerprintSign = null;
        try {
            if (p.get("authData") != null) {
                JsonObject auth = JsonParser.parseString(p.get("authData")).getAsJsonObject();
                password = auth.has("payPassword") ? auth.get("payPassword").getAsString() : null;
                smsCode = auth.has("verificationCode") ? auth.get("verificationCode").getAsString() : null;
                fingerprintSign = auth.has("fingerPrintSign") ? auth.get("fingerPrintSign").getAsString() : null;
            }
        } catch (RuntimeException e) {
            throw fail("10001", "authData unreadable");
        }
        String couponNo = null;
        String cardId = null;
        boolean byCard = false;
        long raldadorPart = 0;
        long coinPart = 0;
        long integralPart = 0;
        JsonArray parts;
        try {
            parts = JsonParser.parseString(p.getOrDefault("paymentInfos", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("10001", "paymentInfos unreadable");
        }
        for (JsonElement element : parts) {
            JsonObject part = element.getAsJsonObject();
            String code = part.has("paymentWayCode") ? part.get("paymentWayCode").getAsString() : "";
            JsonObject rest = part.has("restInfo") && part.get("restInfo").isJsonObject() ? part.getAsJsonObject("restInfo") : new JsonObject();
            if ("COUPON".equals(code)) {
                couponNo = rest.has("userCouponNo") ? rest.get("userCouponNo").getAsString() : null;
            } else if ("RALDADOR".equals(code)) {
                raldadorPart = part.has("payAmount") ? part.get("payAmount").getAsLong() : 0;
            } else if ("WALLET_COIN".equals(code)) {
                coinPart = part.has("payAmount") ? part.get("payAmount").getAsLong() : 0;
            } else if ("INTEGRAL_PAY".equals(code)) {
                integralPart = part.has("payAmount") ? part.get("payAmount").getAsLong() : 0;
            } else if (code.equals(channelWay)) {
                // the outside channel pays the whole order in its app: what the wallet hands it; unpaid until its notice
                Map<String, Object> order = order(p);
                String total = String.valueOf(order.get("totalFee"));
                return map("tradeOrderNo", order.get("tradeOrderNo"), "payResult", "0", "paymentInfos", List.of(map("paymentWayCode", code,
                        "payAmount", total, "payParam", "out_trade_no=" + order.get("tradeOrderNo") + "&total_amount=" + total)));
            } else {
                for (String key : new String[]{"cardId", "bankCardId"}) {
                    if (rest.has(key) && cards.containsKey(rest.get(key).getAsString())) {
                        cardId = rest.get(key).getAsString();
                        byCard = true;
                    }
                }
            }
        }
        Map<String, Object> order = order(p);
        checkSmsCode(order, smsCode);
        lastPaymentConfirmedBy = null;
        lastPaymentConfirmedBy = confirmedBy(password, p.get("authData"), smsCode, fingerprintSign);
        return settle(order, password, couponNo, cardId, byCard, raldadorPart, coinPart, integralPart);
    }

    /**
     * How a payment is confirmed: "password" by the payment password or a token of its check; else the
     * order's SMS code (checked before) or the fingerprint of an opened fingerprint pay; an unconfirmed one
     * is refused (20010).
     */
    private String confirmedBy(String password, String authData, String smsCode, String fingerprintSign) {
        String by = password != null ? "password" : verifiedBy(authData);
        if (!"password".equals(by) && !("fingerprint".equals(by) && fingerprintToken != null)) {
            by = smsCode != null ? "sms" : fingerprintSign != null && fingerprintToken != null ? "fingerprint" : null;
        }
        if (by == null) {
            throw fail("20010", "payment not confirmed");
        }
        return by;
    }

    /** What the verify token in a payment's authData was issued for ("password"); null without one. */
    private String verifiedBy(String authData) {
        try {
            JsonObject auth = JsonParser.parseString(authData).getAsJsonObject();
            return auth.has("authToken") ? verifyTokens.get(auth.get("authToken").getAsString()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A payment confirmed by SMS needs the code sent for its order (sendcode with tradeOrderNo). */
    private void checkSmsCode(Map<String, Object> order, String sent) {
        if (sent != null && !codeMatches(String.valueOf(order.get("tradeOrderNo")), sent)) {
            throw fail("30005", "sms code wrong");
        }
    }

    /**
     * Settles an order: the password checked (a wrong one gives payResult "2" with the tries
     * left, "3" once locked), the coupon, the raldador part, the wallet coins' part and the points' part taken off, the rest charged to the
     * card or to the balance (payResult "4" when it is short).
     */
    private Map<String, Object> settle(Map<String, Object> order, String password, String couponNo, String cardId,
                                       boolean byCard, long raldadorPart, long coinPart, long integralPart) {
        if ("1".equals(order.get("payResult"))) {
            throw fail("40002", "order already paid");
        }
        if (password != null && !checkPassword(password)) {
            Map<String, Object> result = transResult(order);
            result.put("payResult", triesLeft > 0 ? "2" : "3");
            result.put("retryTimes", triesLeft);
            result.put("payErrorMsg", "wrong payment password");
            return result;
        }
        long total = (Long) order.get("totalFee");
        long reduce = 0;
        Map<String, Object> coupon = couponNo == null ? null : coupons.get(couponNo);
        if (couponNo != null) {
            if (coupon == null || !Integer.valueOf(1).equals(coupon.get("status")) || total < (Long) coupon.get("limitAmountMin")) {
                throw fail("40003", "coupon not usable");
            }
            reduce = (Long) coupon.get("couponAmount");
        }
        if (raldadorPart < 0 || raldadorPart > raldadorBalance) {
            throw fail("40005", "raldador balance not enough");
        }
        if (coinPart < 0 || coinPart * WALLET_COIN_SCALE > walletCoins) {
            throw fail("40006", "wallet coins not enough");
        }
        if (integralPart < 0 || integralPart > integral || integralPart % INTEGRAL_ACCURACY != 0
                || integralPart > total * INTEGRAL_SCALE / 100) {
            throw fail("40007", "points not usable");
        }
        long due = Math.max(0, total - reduce - raldadorPart - coinPart - integralPart);
        if (byCard) {
            Map<String, Object> card = cardId == null ? null : cards.get(cardId);
            if (card == null) {
                throw fail("40004", "card not bound");
            }
            order.putAll(map("payType", "2", "paymentWayCode", cardId, "cardId", cardId, "bankName", card.get("bankName"),
                    "bankCode", card.get("bankCode"), "cardNo", card.get("cardNo"), "cardType", card.get("cardType")));
        } else {
            if (balance < due) {
                Map<String, Object> result = transResult(order);
                result.put("payResult", "4");
                result.put("payErrorMsg", "balance not enough");
                return result;
            }
            balance -= due;
            order.putAll(map("payType", "1", "paymentWayCode", "BALANCE", "bankName", "零钱"));
        }
        raldadorBalance -= raldadorPart;
        walletCoins -= coinPart * WALLET_COIN_SCALE;
        integral -= integralPart;
        if (coupon != null) {
            coupon.put("status", 2);
            order.put("payCouponNo", couponNo);
            order.put("payCouponAmount", reduce);
        }
        order.put("amount", due);
        order.put("payResult", "1");
        order.put("payTime", String.valueOf(System.currentTimeMillis()));
        Object recharge = order.get("rechargeRaldador");
        if (recharge != null) {
            raldadorBalance += (Long) recharge;
        }
        return transResult(order);
    }

    private synchronized Map<String, Object> transResult(Map<String, Object> order) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : new String[]{"tradeOrderNo", "payResult", "payType", "paymentWayCode", "cardId", "bankName",
                "bankCode", "cardNo", "cardType", "productDesc", "payTime", "payCouponNo", "tradeType"}) {
            Object value = order.get(key);
            if (value != null) {
                result.put(key, String.valueOf(value));
            }
        }
        result.put("merchantName", order.get("mchName"));
        result.put("totalFee", String.valueOf(order.get("totalFee")));
        result.put("amount", String.valueOf(order.containsKey("amount") ? order.get("amount") : order.get("totalFee")));
        Object reduce = order.get("payCouponAmount");
        result.put("payCouponAmount", reduce == null ? 0 : ((Long) reduce).intValue());
        result.put("retryTimes", triesLeft);
        result.put("showResultPage", 1);
        return result;
    }

    // ---- balance, red packets ----

    /** The pay settings page's asset summaries: the amount in yuan of each asked type code (red_packet, raldador). */
    private List<Map<String, Object>> assets(String codes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            long fen = "red_packet".equals(code) ? redPacketAmount() : "raldador".equals(code) ? raldadorBalance() : -1;
            if (fen >= 0) {
                list.add(map("typeCode", code, "amount", java.math.BigDecimal.valueOf(fen, 2).toPlainString()));
            }
        }
        return list;
    }

    // ---- NFC cards ----

    private final List<Map<String, Object>> nfcCards = new ArrayList<>();

    /** A card that the wallet app opened on the phone (type code as the card list reads it: 104 bank card, 105, 108, ...), which the server keeps a record of. */
    public synchronized void addNfcCard(String typeCode, String aid, String name, String remark) {
        nfcCards.add(map("typeCode", typeCode, "aid", aid, "name", name, "remark", remark, "iconUrl", ""));
    }

    /** The user's NFC cards of the asked type codes ("codes", comma separated), in the order they were opened. */
    private synchronized List<Map<String, Object>> nfcCards(String codes) {
        List<String> asked = Arrays.asList(codes == null ? new String[0] : codes.split(","));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> card : nfcCards) {
            if (asked.contains(card.get("typeCode"))) {
                shown.add(card);
            }
        }
        return shown;
    }

    private synchronized long redPacketAmount() {
        long sum = 0;
        for (Map<String, Object> packet : redPackets) {
            if ("0".equals(packet.get("status"))) {
                sum += (Long) packet.get("amount");
            }
        }
        return sum;
    }

    /**
     * Withdraws red packet money: to a bound card (withdrawAccountId) or, without one, into the
     * wallet balance. Packets are used up oldest first; a packet only partly used is split.
     */
    private synchronized Object withdrawRedPacket(Map<String, String> p) {
        long amount = amount(p, "amount");
        if (amount <= 0 || amount > redPacketAmount()) {
            throw fail("50004", "red packet amount not enough");
        }
        String account = p.get("withdrawAccountId");
        if (account != null && !account.isEmpty() && !cards.containsKey(account)) {
            throw fail("50002", "withdrawal needs a bound card");
        }
        long left = amount;
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Map<String, Object> packet : redPackets) {
            long value = (Long) packet.get("amount");
            if (left > 0 && "0".equals(packet.get("status"))) {
                long used = Math.min(left, value);
                left -= used;
                packet.put("status", "1");
                if (used < value) {
                    packet.put("amount", used);
                    rest.add(map("redPacketId", "RP" + sequence.incrementAndGet(), "amount", value - used, "status", "0"));
                }
            }
        }
        redPackets.addAll(rest);
        if (account == null || account.isEmpty()) {
            balance += amount;
        }
        String no = nextId("W");
        Map<String, Object> card = account == null ? null : cards.get(account);
        // the times in the date-time form that the result page reads; the money is due two hours on
        java.time.LocalDateTime created = java.time.LocalDateTime.now();
        java.time.format.DateTimeFormatter form = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return map("withdrawSerialNo", no, "orderId", no, "withDrawAmount", String.valueOf(amount), "status", "1",
                "withDrawCreatedTime", created.format(form), "estimatedToAccountTime", created.plusHours(2).format(form),
                "withdrawWay", parseInt(p.get("withdrawWay"), 0), "withDrawType", card == null ? "balance" : "bankcard",
                "cardNo", card == null ? "" : card.get("cardNo"), "bankName", card == null ? "零钱" : card.get("bankName"),
                "withdrawTarget", card == null ? "零钱" : card.get("bankName"), "usableAmount", redPacketAmount());
    }

    /** Where red packet money may go: each bound card, as a bank card pay type ("10") that is usable ("1"), and the outside accounts of OTHER_WITHDRAW_WAYS. */
    private Object withdrawReceivers() {
        List<Map<String, Object>> payTypes = new ArrayList<>();
        for (Map<String, Object> card : cardViews()) {
            card.put("payType", "10");
            card.put("status", "1");
            card.put("bankcardId", card.get("cardId"));
            payTypes.add(card);
        }
        List<Map<String, Object>> otherWays = new ArrayList<>();
        for (Object[] way : OTHER_WITHDRAW_WAYS) {
            otherWays.add(map("payType", way[0], "bankName", way[1], "logoUrl", "", "status", "1", "minLimit", way[2], "maxLimit", way[3],
                    "describe", "Up to " + java.math.BigDecimal.valueOf((Long) way[3], 2).toPlainString() + " a time"));
        }
        return map("enableBankCard", "1", "payTypes", payTypes, "otherList", otherWays);
    }

    /** The outside accounts red packet money may go to besides bound cards: pay type ("15" Alipay, "20" WeChat), name, least and most of one withdrawal (fen). */
    private static final Object[][] OTHER_WITHDRAW_WAYS = {
            {"15", "支付宝", 10L, 20000L},
            {"20", "微信", 10L, 50000L},
    };

    /**
     * Opens a withdrawal to a bound card: checks the amount and the card as the withdrawal does,
     * and hands out its token with the payment password check that must come first.
     */
    private synchronized Object withdrawInit(Map<String, String> p) {
        long amount = amount(p, "amount");
        if (amount <= 0 || amount > redPacketAmount()) {
            throw fail("50004", "red packet amount not enough");
        }
        if (!cards.containsKey(p.get("withdrawAccountId"))) {
            throw fail("50002", "withdrawal needs a bound card");
        }
        return map("withdrawToken", nextId("WT"), "pwdVerifyData",
                map("appId", "wallet", "bizData", "withdraw:" + amount, "reqSerialNo", nextId("PV"), "businessSence", 5, "busiType", "10"));
    }

    private synchronized long redPacketGranted() {
        long sum = 0;
        for (Map<String, Object> packet : redPackets) {
            sum += (Long) packet.get("amount");
        }
        return sum;
    }

    private synchronized List<Map<String, Object>> redPacketList() {
        return new ArrayList<>(redPackets);
    }

    private synchronized Object redPacketNotice() {
        return map("noticeContent", redPacketNotice, "rollMsgList", new ArrayList<>());
    }

    /** One page (pageNum from 1, pageSize) of the recommended tasks whose end date has not passed. */
    private synchronized Object recommendedTasks(Map<String, String> p) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> task : recommendedTasks) {
            if (today.compareTo((String) task.get("endTime")) <= 0) {
                open.add(task);
            }
        }
        int size = Math.max(1, parseInt(p.get("pageSize"), 10));
        long from = Math.min((long) Math.max(0, parseInt(p.get("pageNum"), 1) - 1) * size, open.size());
        return map("title", "Tasks that pay red packets", "totalCount", open.size(),
                "list", open.subList((int) from, (int) Math.min(from + size, open.size())));
    }

    // ---- pay settings ----

    /** The direct pay settings: a global switch, one switch per merchant paid, the recommend switch. */
    private synchronized Object wisdomSettings() {
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Map<String, Object> order : orders.values()) {
            Object merchant = order.get("merchantNo");
            if (merchant != null && "1".equals(order.get("payResult")) && !containsMerchant(detail, merchant)) {
                String way = settings.getOrDefault("way." + merchant, "");
                List<Map<String, Object>> payWays = new ArrayList<>();
                for (String code : new String[]{"ALIPAY_APP", "WECHAT_APP"}) {
                    payWays.add(map("wisdomPayWayCode", code, "wisdomPayWayName", code, "status", code.equals(way) ? 1 : 0));
                }
                detail.add(map("merchantNo", merchant, "title", order.get("mchName"),
                        "status", Integer.parseInt(settings.getOrDefault("merchant." + merchant, "1")), "payWayList", payWays));
            }
        }
        return map("wisdomPay", map("global", map("status", Integer.parseInt(settings.getOrDefault("global", "0"))),
                "detail", detail), "recommend", map("status", Integer.parseInt(settings.getOrDefault("recommend", "1"))));
    }

    private static boolean containsMerchant(List<Map<String, Object>> detail, Object merchant) {
        for (Map<String, Object> group : detail) {
            if (merchant.equals(group.get("merchantNo"))) {
                return true;
            }
        }
        return false;
    }

    private static String switchStatus(Map<String, String> p) {
        String status = p.get("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw fail("10001", "status must be 0 or 1");
        }
        return status;
    }

    /** Saves the global switch (scope GLOBAL) or a merchant's switch and chosen way (scope MERCHANT). */
    private synchronized Object wisdomSwitch(Map<String, String> p) {
        String status = switchStatus(p);
        if ("MERCHANT".equals(p.get("scope"))) {
            String merchant = p.get("merchantNo");
            if (merchant == null) {
                throw fail("10001", "merchantNo missing");
            }
            settings.put("merchant." + merchant, status);
            if (p.get("wisdomPayWayCode") != null) {
                settings.put("way." + merchant, p.get("wisdomPayWayCode"));
            }
            return map("merchantNo", merchant, "status", Integer.parseInt(status),
                    "wisdomPayWayCode", settings.getOrDefault("way." + merchant, ""));
        }
        settings.put("global", status);
        return map("status", Integer.parseInt(status));
    }

    private synchronized Object recommendSwitch(Map<String, String> p) {
        settings.put("recommend", switchStatus(p));
        return map("status", Integer.parseInt(settings.get("recommend")));
    }

    // ---- reminders ----

    /** Saves a scene's reminder: status, time, cycle ("2" weekly, with dayOfWeek). */
    private synchronized Object subscribe(Map<String, String> p) {
        String scene = p.get("sceneCode");
        String status = p.get("subscribeStatus");
        if (scene == null || status == null) {
            throw fail("10001", "sceneCode and subscribeStatus needed");
        }
        Map<String, Object> reminder = map("sceneCode", scene, "subscribeStatus", status,
                "remindCycle", p.getOrDefault("remindCycle", "1"), "remindTime", p.get("remindTime"),
                "remindDate", p.getOrDefault("dayOfWeek", ""));
        reminders.put(scene, reminder);
        return reminder;
    }

    /** The reminders of the comma-separated scenes; a scene never saved is unsubscribed. */
    private synchronized Object subscriptions(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String scene : p.getOrDefault("sceneCode", "").split(",")) {
            if (!scene.isEmpty()) {
                Map<String, Object> reminder = reminders.get(scene);
                list.add(reminder != null ? reminder : map("sceneCode", scene, "subscribeStatus", "0"));
            }
        }
        return map("list", list);
    }

    // ---- signing ----

    /** Signs an auto-deduction agreement for the merchant user with the chosen pay way. */
    private synchronized Object sign(Map<String, String> p) {
        String merchantUser = p.get("merchantUserId");
        String way = p.get("paymentWayCode");
        if (merchantUser == null || way == null) {
            throw fail("60001", "merchantUserId and paymentWayCode needed");
        }
        String agreementNo = first(p, "agreementNo");
        if (agreementNo == null) {
            agreementNo = nextId("A");
        }
        signings.put(agreementNo, map("agreementNo", agreementNo, "merchantUserId", merchantUser, "paymentWayCode", way,
                "productIds", p.get("productIds"), "signStatus", "1", "appName", p.get("appId")));
        // and what the app hands the chosen channel's SDK to sign it with: WeChat's contract page (JSON), Alipay's sign parameters
        JsonObject contract = new JsonObject();
        contract.addProperty("pre_entrustweb_id", agreementNo);
        contract.addProperty("appId", "wx-wallet");
        return map("agreementNo", agreementNo, "appName", p.get("appId"), "payAmount", "0", "paymentWayCode", way,
                "channelUrl", way.startsWith("WECHAT") ? contract.toString() : "agreement_no=" + agreementNo + "&merchant_user_id=" + merchantUser);
    }

    /**
     * Signs and pays in one: the agreement is signed with the chosen way and the order waits for that
     * channel, to whose SDK the app hands what it pays the order with (as an app's prepay's payParam).
     */
    @SuppressWarnings("unchecked")
    private synchronized Object signAndPay(Map<String, String> p) {
        Map<String, Object> order = order(p);
        Map<String, Object> signed = (Map<String, Object>) sign(p);
        String way = p.get("paymentWayCode");
        order.put("paymentWayCode", way);
        String total = String.valueOf(order.get("totalFee"));
        signed.putAll(map("tradeOrderNo", order.get("tradeOrderNo"), "paymentWayCode", way, "tradeAmount", total, "payAmount", total,
                "channelUrl", way.startsWith("WECHAT") ? wechatPayParam(order.get("tradeOrderNo"))
                        : "out_trade_no=" + order.get("tradeOrderNo") + "&total_amount=" + total + "&agreement_no=" + signed.get("agreementNo")));
        return signed;
    }

    /** The state of an agreement and of the order paid with it. */
    private synchronized Object signQuery(Map<String, String> p) {
        Map<String, Object> signing = signings.get(String.valueOf(p.get("agreementNo")));
        Map<String, Object> order = p.get("tradeOrderNo") == null ? null : orders.get(p.get("tradeOrderNo"));
        String tradeStatus = order == null ? "" : "1".equals(order.get("payResult")) ? "success" : "wait";
        return map("agreementNo", p.get("agreementNo"), "signStatus", signing == null ? "0" : signing.get("signStatus"),
                "paymentWayCode", signing == null ? "" : signing.get("paymentWayCode"), "tradeStatus", tradeStatus,
                "tradeAmount", order == null ? "" : String.valueOf(order.get("totalFee")), "showResultPage", 1);
    }

    // ---- web pages ----

    private final Map<String, Map<String, Object>> webWhiteLinks = new LinkedHashMap<>();

    /**
     * Lists an outside domain in the web config: its pages may load, without the wallet's cookies,
     * and call every method of the app's bridge when {@code allBridge}.
     */
    public synchronized void allowWebDomain(String domain, boolean allBridge) {
        webWhiteLinks.put(domain, map("domain", domain, "canUseCookie", false, "canUseAllJsBridge", allBridge,
                "unavailableMethods", "", "canUseCamera", false));
    }

    /** The web config: the listed domains, monitoring, preload and the web view pool on. */
    private synchronized Object webConfig() {
        return map("whiteLinks", new ArrayList<>(webWhiteLinks.values()), "blackLinks", new ArrayList<>(),
                "openH5Monitor", 1, "openH5Preload", 1, "openWebViewPool", 1);
    }

    // ---- the web page engine (turbo) ----

    /** The template address of each page that a test has drawn over a preloaded template, by the page's address. */
    private final Map<String, String> templatePages = new LinkedHashMap<>();

    /**
     * Switches the web page engine on for the page (its address, which may come with a query): the app's
     * global config names it as a template key, and the engine's config gives it the template to preload.
     */
    public synchronized void drawOverTemplate(String page, String template) {
        templatePages.put(page, template);
    }

    /**
     * The global configs of the ids asked that are held here: the common config (id 10229), which
     * turns DNS over HTTP on (its retry switch on, as the app reads it unset), and the page engine's
     * switch, pages and templates (id 10395) once a test has named a page. None held is refused.
     */
    private synchronized Object globalConfigs(String ids) {
        Map<String, Object> configs = new LinkedHashMap<>();
        if (Arrays.asList(ids.split(",")).contains("10229")) {
            configs.put("10229", map("httpdns_switch", 1, "local_dns_timeout", 500, "retryUrlSwitch", true));
        }
        if (!templatePages.isEmpty() && Arrays.asList(ids.split(",")).contains("10395")) {
            List<Map<String, Object>> templates = new ArrayList<>();
            for (String page : templatePages.keySet()) {
                templates.add(map("templateKey", page, "priority", 0, "delay", 0, "allow_mobile_net", true));
            }
            configs.put("10395", map("turbo_switch", true, "lav", 21, "usvs", "", "usav", "",
                    "turbo_white_urls", new ArrayList<>(templatePages.keySet()), "templates", templates));
        }
        if (configs.isEmpty()) {
            throw fail("404", "no config of ids " + ids);
        }
        return configs;
    }

    /**
     * The page engine's config: on with templates while a page is named; each template's key is its
     * page, and its pattern (in Base64) matches the page's address with any query.
     */
    private synchronized Object templateConfig() {
        List<Map<String, Object>> templates = new ArrayList<>();
        templatePages.forEach((page, template) -> templates.add(map("key", page, "url", template, "reg",
                java.util.Base64.getEncoder().encodeToString((java.util.regex.Pattern.quote(page) + "([?#].*)?")
                        .getBytes(StandardCharsets.UTF_8)))));
        return map("h5TurboOpen", !templatePages.isEmpty(), "useTemplate", !templatePages.isEmpty(),
                "templateData", templates);
    }

    // ---- WeChat sign-in ----

    private final Map<String, Map<String, Object>> wechatUsers = new LinkedHashMap<>();

    /**
     * WeChat authorizes the app for one of its users with this code: a test's input, as WeChat's own
     * sign-in is not rebuilt here.
     */
    public synchronized void authorizeWechat(String code, String openId, String nickname) {
        wechatUsers.put(code, map("openId", openId, "nickname", nickname));
    }

    /** The WeChat user of an authorization code, which is good once; any other code is refused. */
    private synchronized Object wechatLogin(Map<String, String> p) {
        Map<String, Object> user = wechatUsers.remove(String.valueOf(p.get("wechatCode")));
        if (user == null) {
            throw fail("40029", "invalid wechat code");
        }
        return map("userAccountInfo", user);
    }

    /** The areas of the city picker: province, city and region (code and name), and the time the list last changed. */
    private static final String[][] AREAS = {
            {"44", "Guangdong", "4403", "Shenzhen", "440305", "Nanshan"},
            {"44", "Guangdong", "4403", "Shenzhen", "440306", "Baoan"},
            {"44", "Guangdong", "4401", "Guangzhou", "440106", "Tianhe"},
            {"11", "Beijing", "1101", "Beijing", "110105", "Chaoyang"}};
    private static final String AREAS_UPDATED = "1717200000000";

    /** The area tree (provinces, their cities, their regions); an app that holds the list of its last change gets no areas. */
    @SuppressWarnings("unchecked")
    private Object loanAreas(String lastUpdateTime) {
        Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
        Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
        for (String[] area : AREAS) {
            if (AREAS_UPDATED.equals(lastUpdateTime)) {
                break;
            }
            Map<String, Object> province = provinces.computeIfAbsent(area[0], k -> map("areaCode", area[0], "areaName", area[1], "areaList", new ArrayList<>()));
            Map<String, Object> city = cities.computeIfAbsent(area[2], k -> {
                Map<String, Object> made = map("areaCode", area[2], "areaName", area[3], "areaList", new ArrayList<>());
                ((List<Object>) province.get("areaList")).add(made);
                return made;
            });
            ((List<Object>) city.get("areaList")).add(map("areaCode", area[4], "areaName", area[5]));
        }
        return map("areaList", new ArrayList<>(provinces.values()), "lastUpdateTime", AREAS_UPDATED);
    }

    // ---- face verification ----

    private boolean faceMatches = true;
    private int faceTimesLeft = 3;
    private final Map<String, Map<String, Object>> faceRecords = new LinkedHashMap<>();

    /**
     * Whether the faces verified from now on match the account holder's: a test's input, as no
     * face can be read here.
     */
    public synchronized void setFaceMatches(boolean matches) {
        faceMatches = matches;
    }

    /** Opens a face check of a flow: one of the day's tries is used and the face SDK gets a certify token. */
    private synchronized Object faceInit(Map<String, String> p) {
        if (first(p, "faceFlowNo") == null) {
            throw fail("10001", "faceFlowNo needed");
        }
        if (faceTimesLeft <= 0) {
            throw fail("10003", "no face checks left today");
        }
        faceTimesLeft--;
        String recordNo = nextId("FR");
        String token = nextId("CT");
        faceRecords.put(recordNo, map("faceRecordNo", recordNo, "flowNo", p.get("faceFlowNo"), "token", token, "status", "100"));
        return map("faceRecordNo", recordNo, "faceStatus", "100", "token", token, "remainTimes", faceTimesLeft);
    }

    /** The result of a face check: status 200 when the face matched, 300 and the reason when not. */
    private synchronized Object faceVerify(Map<String, String> p) {
        Map<String, Object> record = faceRecords.get(String.valueOf(p.get("faceRecordNo")));
        if (record == null) {
            throw fail("10004", "face record not found");
        }
        if ("100".equals(record.get("status"))) {
            record.put("status", faceMatches ? "200" : "300");
        }
        boolean matched = "200".equals(record.get("status"));
        return map("faceRecordNo", record.get("faceRecordNo"), "status", record.get("status"),
                "failReason", matched ? "" : "face does not match");
    }

    /** The face protocols (by code) that the user agreed to. */
    private final Set<String> faceProtocolsAgreed = new HashSet<>();

    /** Whether the wallet member of the request agreed to the face protocol it names: faceAgreement "1" when she did. */
    private synchronized Object faceProtocol(Map<String, String> p) {
        String code = p.get("protocolCode");
        return map("protocolCode", code, "memberNo", p.getOrDefault("memberNo", memberNo()),
                "faceAgreement", faceProtocolsAgreed.contains(code) ? "1" : "0");
    }

    /** The user's agreement (faceAgreement "1") to a face protocol, or its withdrawal. */
    private synchronized Object agreeFaceProtocol(Map<String, String> p) {
        if (p.get("protocolCode") == null) {
            throw fail("10001", "protocolCode needed");
        }
        if ("1".equals(p.get("faceAgreement"))) {
            faceProtocolsAgreed.add(p.get("protocolCode"));
        } else {
            faceProtocolsAgreed.remove(p.get("protocolCode"));
        }
        return null;
    }

    // ---- ID card OCR ----

    private final Map<String, Map<String, Object>> ocrRecords = new LinkedHashMap<>();

    /**
     * One side of an ID card scanned for an OCR record: the front gives the holder's name, number and
     * address, the back its issuing office and validity; the back counts only after the front.
     */
    /** The validity that the ID card's back side reads as from now on, "" when it can't be read: a test's input. */
    public synchronized void readIdValidity(String validity) {
        idValidity = validity;
    }

    private synchronized Object idCardOcrVerify(Map<String, String> p) {
        String recordNo = first(p, "ocrRecordNo");
        if (recordNo == null) {
            throw fail("10001", "ocrRecordNo needed");
        }
        Map<String, Object> record = ocrRecords.computeIfAbsent(recordNo, k -> new LinkedHashMap<>());
        if ("back".equals(p.get("fileSide"))) {
            if (!record.containsKey("front")) {
                throw fail("62013", "scan the front side first");
            }
            record.put("back", true);
            return map("ocrRecordNo", recordNo, "indate", idValidity, "authority", idAuthority,
                    "photoReverse", "", "expandFields", "", "cropPhoto", "");
        }
        record.put("front", true);
        return map("ocrRecordNo", recordNo, "idNo", mask(idNo, 1, 1), "fullName", userName, "address", idAddress,
                "photoFront", "", "cropPhoto", "");
    }

    // ---- bank card OCR ----

    private final Map<String, Map<String, Object>> bankCardOcrRecords = new LinkedHashMap<>();
    private String cardShown;
    private String cardShownValidDate;

    /**
     * The bank card held to the camera from now on: the OCR SDK's cloud reads it from the frames of a
     * scan, which can't be done here, so a test says which card it is.
     */
    public synchronized void showBankCard(String cardNo, String validDate) {
        cardShown = cardNo;
        cardShownValidDate = validDate;
    }

    /** Opens an OCR record: the SDK logs in with its number, app id and sign, and scans until the timeout. */
    private synchronized Object bankCardOcrOpen() {
        String recordNo = nextId("BO");
        String nonce = nextId("N");
        bankCardOcrRecords.put(recordNo, map("ocrRecordNo", recordNo));
        return map("ocrRecordNo", recordNo, "merchant", "tencentCloud", "merchantAppId", "wallet-ocr", "openApiAppVersion", "1.0.0",
                "nonceStr", nonce, "sign", sha256(recordNo + nonce), "scanTimeout", "20000");
    }

    /** The card read for an open OCR record. */
    private synchronized Object bankCardOcrVerify(Map<String, String> p) {
        Map<String, Object> record = bankCardOcrRecords.get(String.valueOf(p.get("ocrRecordNo")));
        if (record == null) {
            throw fail("62010", "OCR record not found");
        }
        if (cardShown == null) {
            throw fail("62011", "no bank card recognized");
        }
        record.put("bankCardNo", cardShown);
        return map("ocrRecordNo", record.get("ocrRecordNo"), "bankCardNo", cardShown,
                "bankCardValidDate", cardShownValidDate == null ? "" : cardShownValidDate, "multiWarnCode", "");
    }

    // ---- raldador ----

    private synchronized long raldadorBalance() {
        return raldadorBalance;
    }

    /** The apps that take the raldador balance, each with the page that a tap on it opens. */
    private List<Map<String, Object>> raldadorApps() {
        List<Map<String, Object>> apps = new ArrayList<>();
        apps.add(map("appName", "Game Center", "appLogo", "", "linkType", 1, "linkUrl", "https://games.example/raldador"));
        apps.add(map("appName", "Reader", "appLogo", "", "linkType", 1, "linkUrl", "https://reader.example/raldador"));
        return apps;
    }

    private synchronized Map<String, Object> raldadorInit() {
        List<Map<String, Object>> payWays = new ArrayList<>();
        // the recharge page offers the third-party ways only (Alipay, WeChat, QQ)
        payWays.add(map("paymentWayCode", "ALIPAY_APP", "paymentWayName", "支付宝", "recommend", "1"));
        payWays.add(map("paymentWayCode", "WECHAT_APP", "paymentWayName", "微信支付", "recommend", "0"));
        return map("balance", String.valueOf(raldadorBalance), "account", mask(phone, 3, 4),
                "products", new int[]{600, 3000, 6800, 12800}, "histories", new int[0], "payWays", payWays);
    }

    /**
     * A recharge of the raldador balance: an order that, once paid, adds its amount. Its signed bizContent names
     * the order and the chosen way, which the app's prepay hands on to the gateway (frontPay) unchanged.
     */
    private synchronized Map<String, Object> raldadorSubmit(Map<String, String> p) {
        long amount = amount(p, "orderAmount");
        Map<String, String> orderParams = new LinkedHashMap<>();
        orderParams.put("totalFee", String.valueOf(amount));
        orderParams.put("productDesc", "raldador recharge");
        orderParams.put("mchName", "raldador");
        Map<String, Object> order = newOrder(orderParams);
        order.put("rechargeRaldador", amount);
        String biz = "{\"tradeOrderNo\":\"" + order.get("tradeOrderNo") + "\",\"totalFee\":\"" + amount
                + "\",\"paymentWayCode\":\"" + p.get("paymentWayCode") + "\"}";
        return map("orderNumber", order.get("tradeOrderNo"), "paymentWayCode", p.get("paymentWayCode"),
                "orderAmount", amount, "version", "1.0", "method", "pay", "appId", "raldador",
                "timestamp", String.valueOf(System.currentTimeMillis()), "sign", sha256(biz), "signType", "SHA-256",
                "bizContent", biz);
    }

    private synchronized Map<String, Object> raldadorQuery(Map<String, String> p) {
        Map<String, Object> order = orders.get(String.valueOf(p.get("orderNo")));
        if (order == null || order.get("rechargeRaldador") == null) {
            throw fail("40001", "order not found");
        }
        boolean paid = "1".equals(order.get("payResult"));
        long amount = (Long) order.get("rechargeRaldador");
        return map("orderStatus", paid ? 1 : 0, "payAmount", amount, "raldadorAmount", amount,
                "balance", raldadorBalance, "cpBackUrl", "");
    }

    /** The upgrade library's own envelope: retcode, message and the newest version's data. */
    private Object appUpgrade(Map<String, String> p) {
        // an encrypted request carries its parameters under "jvq" and reads an encrypted answer
        boolean encrypted = p.containsKey("jvq");
        if (encrypted) {
            p = new java.util.HashMap<>(p);
            for (String pair : new String(java.util.Base64.getDecoder().decode(p.remove("jvq")), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        int newest = Integer.getInteger("server.newestVersion", 1511);
        long current = 0;
        try {
            current = Long.parseLong(p.getOrDefault("versionCode", "0").trim());
        } catch (NumberFormatException ignored) {
            // an unreadable version counts as the oldest
        }
        Map<String, Object> body = map("retcode", 0, "message", current < newest ? "new version" : "latest");
        if (current < newest) {
            // the file name of the package is what the library reads under "pkgName"
            byte[] apk = upgradePackage(newest);
            body.put("data", map("pkgName", p.get("pkgName") + ".apk", "versionCode", newest, "versionName", String.join(".", String.valueOf(newest).split("")),
                    "downloadUrl", "http://127.0.0.1:" + port + "/upgrade/package.apk?version=" + newest,
                    "directDownload", 1, "level", 2, "apkSize", apk.length, "apkSha256", sha256(new String(apk, StandardCharsets.UTF_8)),
                    "notifyContent", "version " + newest));
        }
        return new Raw(body, encrypted);
    }

    /** While set, each download of the upgrade package stops after its first half until the test lets it go on. */
    private java.util.concurrent.CountDownLatch packageHold;

    /** Holds the downloads of the upgrade package that start from now on after their first half. */
    public synchronized void holdUpgradePackage() {
        packageHold = new java.util.concurrent.CountDownLatch(1);
    }

    /** Lets the held downloads of the upgrade package go on to their end. */
    public synchronized void releaseUpgradePackage() {
        if (packageHold != null) {
            packageHold.countDown();
            packageHold = null;
        }
    }

    private synchronized java.util.concurrent.CountDownLatch packageHold() {
        return packageHold;
    }

    /** The package of a version that the download serves: a plain file naming the version. */
    static byte[] upgradePackage(int version) {
        return ("upgrade package of version " + version + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The gray test plans that the operators set: module, test code, then each parameter's value. */
    private final Map<String, Map<String, Map<String, String>>> testPlans = new LinkedHashMap<>();

    /** Sets a parameter of a module's gray test plan, as the operators do on the server. */
    public synchronized void setTestPlan(String module, String testCode, String param, String value) {
        testPlans.computeIfAbsent(module, k -> new LinkedHashMap<>()).computeIfAbsent(testCode, k -> new LinkedHashMap<>()).put(param, value);
    }

    /** The plans of the asked test codes (comma-separated) of a module, each with its parameters; unknown codes are left out. */
    private synchronized Object testPlans(Map<String, String> p) {
        Map<String, Map<String, String>> module = testPlans.getOrDefault(p.get("moduleCode"), new LinkedHashMap<>());
        List<Map<String, Object>> tests = new ArrayList<>();
        for (String code : p.getOrDefault("testCodes", "").split(",")) {
            Map<String, String> params = module.get(code.trim());
            if (params == null) {
                continue;
            }
            List<Map<String, Object>> paramList = new ArrayList<>();
            params.forEach((name, value) -> paramList.add(map("paramName", name, "paramValue", value)));
            tests.add(map("testCode", code.trim(), "state", 1, "paramList", paramList));
        }
        return map("testList", tests);
    }

    /** A logo: a 48 px square PNG in the cards' blue (#3F51B5). */
    static byte[] logoImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, 0xFF3F51B5);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Counts an upload; the answer carries both the wallet's code and the SDKs' retcode. */
    private Object acceptReport() {
        return new Raw(map("code", "0", "retcode", 0, "msg", "success", "data", map("accepted", reportsAccepted.incrementAndGet())));
    }
}

// Stand-in state for StandInServer: the in-memory store of the app's backend (users, sessions,
// SMS codes, tokens, remote config, daily AI use, bills, unpaid orders, feedback) and of the
// outside services it stands in for (WeChat/Baidu tokens, banned words, ad events, cloud files).
// Tests read and set it through StandInServer.store().
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static class User {
        public String userid, sid, name, sex, qq, telephone, weixin, email, photo;
        public String authtype, authname, authpassword, authunionid;
        public int coins;
        /** VIP end in epoch seconds, 0 when the user never was VIP. */
        public long vipEnd;
        public boolean banned;
        public int violations;
    }

    public static class Bill {
        public String description, fee, lvl, name, time, tradeno, type, userid;
    }

    /** An order made by 1039 or 1171; nothing in the server ever sets paid. */
    public static class Order {
        public String tradeNo, userid, cmd;
        public Map<String, String> params;
        public boolean paid;
    }

    public static class Plan {
        public String productId, title, price, promotionPrice, quantity;

        public Plan(String productId, String title, String price, String promotionPrice, String quantity) {
            this.productId = productId;
            this.title = title;
            this.price = price;
            this.promotionPrice = promotionPrice;
            this.quantity = quantity;
        }
    }

    /** One logged request: its path, its cmd (or action) and its param (or body). */
    public static class Call {
        public final String path, cmd, param;

        Call(String path, String cmd, String param) {
            this.path = path;
            this.cmd = cmd;
            this.param = param;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000001);
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    private static final long SMS_TTL = 5 * 60 * 1000;
    /** The review account of MobileLoginActivity: it logs in with a fixed code. */
    public String reviewPhone = "13800138000", reviewCode = "1234";
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> gatewayTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> used = new ConcurrentHashMap<>();
    private final Map<String, String> config = new ConcurrentHashMap<>();
    private final List<String> bannedWords = new CopyOnWriteArrayList<>(List.of("电子烟", "赌博", "代开发票"));
    private final List<Plan> plans = new CopyOnWriteArrayList<>();
    private final List<Bill> bills = new CopyOnWriteArrayList<>();
    private final List<Order> orders = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final List<String> adEvents = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    /** Merchant key of the payment stand-in, made at start; signs the orders. */
    final String merchantKey = hex(16), partnerId = String.valueOf(1_000_000_000L + RANDOM.nextInt(999_999_999));

    /** Daily AI quotas (per kind: ai, senior, original) for plain and VIP users. */
    public volatile int freeDailyLimit = 3, vipDailyLimit = 50;
    /** Violations after which /chat answers 406 and the user is banned. */
    public volatile int violationLimit = 2;
    /** The coupon that 1044 offers. */
    public volatile String couponPrice = "30", couponDesc = "终身会员限时立减券";

    public Store() {
        config.put("BanNum", "3");
        config.put("trialTimes", "6");
        config.put("isShowWechatPay", "1");
        config.put("RefreshTime", "60");
        config.put("getCoupouTime", "7200");
        config.put("WaterMarkNum", "3");
        plans.add(new Plan("sdtl_vip_1", "月度会员", "30", "18", "1"));
        plans.add(new Plan("sdtl_vip_3", "季度会员", "68", "45", "3"));
        plans.add(new Plan("sdtl_vip_12", "年度会员", "198", "98", "12"));
        plans.add(new Plan("sdtl_vip_life", "终身会员", "398", "198", "999"));
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The remote config that 1017 answers; tests may put and remove keys. */
    public Map<String, String> config() {
        return config;
    }

    /** The banned words that text holds, in list order. */
    public List<String> bannedIn(String text) {
        List<String> hits = new ArrayList<>();
        for (String w : bannedWords) if (text != null && !w.isEmpty() && text.contains(w)) hits.add(w);
        return hits;
    }

    public List<Plan> plans() {
        return plans;
    }

    public User user(String userid) {
        return userid == null ? null : users.get(userid);
    }

    /** The user with that login (phone for SMS, authpassword = openid/uid for weixin and qq). */
    public User findUser(String authtype, String authname, String authpassword) {
        String identity = "SMS".equals(authtype) ? authname : authpassword;
        for (User u : users.values()) {
            String id = "SMS".equals(u.authtype) ? u.authname : u.authpassword;
            if (u.authtype != null && u.authtype.equals(authtype) && id != null && id.equals(identity)) return u;
        }
        return null;
    }

    /** Creates a user with a new numeric id and a session, as 1002 does for an unknown login. */
    public synchronized User addUser(String authtype, String authname, String authpassword) {
        User u = new User();
        u.userid = String.valueOf(ids.getAndIncrement());
        u.authtype = authtype;
        u.authname = authname;
        u.authpassword = authpassword;
        u.authunionid = "";
        u.name = authname;
        u.sex = u.qq = u.weixin = u.email = u.photo = "";
        u.telephone = "SMS".equals(authtype) ? authname : "";
        u.sid = hex(16);
        users.put(u.userid, u);
        return u;
    }

    public void removeUser(String userid) {
        users.remove(userid);
    }

    /** The one way to make a user VIP: tests only (billing answers unpaid). */
    public void setVip(String userid, long endEpochSeconds) {
        user(userid).vipEnd = endEpochSeconds;
    }

    public boolean isVip(User u) {
        return u.vipEnd > System.currentTimeMillis() / 1000;
    }

    public void setBanned(String userid, boolean banned) {
        User u = user(userid);
        u.banned = banned;
        if (!banned) u.violations = 0;
    }

    public String newSmsCode(String phone) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    /**
     * Whether code is the code last sent to phone, sent under SMS_TTL ago; a matching code is used
     * up. The review account, which is sent no SMS, has its fixed code.
     */
    public boolean checkSmsCode(String phone, String code) {
        if (phone.equals(reviewPhone)) return code.equals(reviewCode);
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_TTL) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** The last SMS code sent to phone, or null. */
    public String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Issues a token valid for ttlSeconds (app, WeChat and Baidu tokens alike). */
    public String issueToken(long ttlSeconds) {
        String token = hex(16);
        tokens.put(token, System.currentTimeMillis() + ttlSeconds * 1000);
        return token;
    }

    public long tokenExpiry(String token) {
        return tokens.getOrDefault(token, 0L);
    }

    public boolean tokenValid(String token) {
        return token != null && tokenExpiry(token) > System.currentTimeMillis();
    }

    public String issueGatewayToken(String phone) {
        String token = hex(12);
        gatewayTokens.put(token, phone);
        return token;
    }

    /** The phone a one-click token stands for; the token is used up. */
    public String takeGatewayToken(String token) {
        return token == null ? null : gatewayTokens.remove(token);
    }

    private static String useKey(String userid, String kind) {
        return userid + "|" + LocalDate.now() + "|" + kind;
    }

    /** How many AI requests of kind (ai, senior, original) the user made today. */
    public int used(String userid, String kind) {
        return used.getOrDefault(useKey(userid, kind), 0);
    }

    public void countUse(String userid, String kind) {
        used.merge(useKey(userid, kind), 1, Integer::sum);
    }

    public int dailyLimit(User u) {
        return isVip(u) ? vipDailyLimit : freeDailyLimit;
    }

    public Bill addBill(User u, String fee, String description, String type) {
        Bill b = new Bill();
        b.userid = u.userid;
        b.name = u.name;
        b.fee = fee;
        b.description = description;
        b.type = type;
        b.lvl = isVip(u) ? "1" : "0";
        b.time = now("yyyy-MM-dd HH:mm:ss");
        b.tradeno = now("yyyyMMddHHmmss") + ids.getAndIncrement();
        bills.add(b);
        return b;
    }

    /** The user's bills, newest first. */
    public List<Bill> bills(String userid) {
        List<Bill> out = new ArrayList<>();
        for (Bill b : bills) if (b.userid.equals(userid)) out.add(0, b);
        return out;
    }

    public Order addOrder(User u, String cmd, Map<String, String> params) {
        Order o = new Order();
        o.tradeNo = "SD" + now("yyyyMMddHHmmss") + ids.getAndIncrement();
        o.userid = u.userid;
        o.cmd = cmd;
        o.params = new LinkedHashMap<>(params);
        orders.add(o);
        return o;
    }

    public List<Order> orders() {
        return orders;
    }

    public List<Map<String, String>> feedback() {
        return feedback;
    }

    /** Raw JSON bodies of the ad events received. */
    public List<String> adEvents() {
        return adEvents;
    }

    /** Uploaded files by "key/fileName". */
    public Map<String, byte[]> files() {
        return files;
    }

    public long nextId() {
        return ids.getAndIncrement();
    }

    public void log(String path, String cmd, String param) {
        calls.add(new Call(path, cmd, param));
    }

    public List<Call> calls() {
        return calls;
    }

    /** The last logged call with that cmd, or null. */
    public Call lastCall(String cmd) {
        for (int i = calls.size() - 1; i >= 0; i--) if (cmd.equals(calls.get(i).cmd)) return calls.get(i);
        return null;
    }
}

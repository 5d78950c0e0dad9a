// Stand-in for the app's own backend (POST /api: account, config and billing codes; POST /chat:
// the AI writing codes) and for the outside web APIs the app calls: the WeChat mini-program API,
// Baidu's NLP and text-censor APIs, Tencent text moderation, the original-text service, the ad
// tracker, the cloud object store and the carrier gateway of one-click phone login. One HTTP
// server on 127.0.0.1 (free port), run in-process by tests and the start; its state is a Store.
// Billing answers unpaid: no order is ever marked paid and no user made VIP here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Set<String> USER_CODES =
            Set.of("1003", "1005", "1020", "1030", "1031", "1032", "1033", "1037", "1039", "1050", "1171");
    private static final Map<String, String> CHAT_KINDS =
            Map.of("1005", "ai", "1009", "ai", "1007", "original", "1008", "senior");
    private static final String ILLEGAL = "请求内容不合法，请修改后重试!";

    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Binds 127.0.0.1 on a free port and returns the running server. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    /** A reply: HTTP status, content type, bytes. */
    private record Reply(int code, String type, byte[] body) {
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                r = route(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body);
            }
        } catch (Exception e) {
            r = new Reply(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> q, byte[] bytes) throws IOException {
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (path.startsWith("/oss/")) return oss(ex.getRequestMethod(), path.substring(5), bytes);
        String action = ex.getRequestHeaders().getFirst("X-TC-Action");
        if (!path.equals("/api") && !path.equals("/chat")) store.log(path, action != null ? action : "", body);
        switch (path) {
            case "/api":
            case "/chat": {
                JsonObject env = parse(body);
                String cmd = s(env, "cmd");
                JsonObject base = env.has("base") && env.get("base").isJsonObject() ? env.getAsJsonObject("base") : new JsonObject();
                JsonElement pe = env.get("param");
                JsonObject p = pe == null || pe.isJsonNull() ? new JsonObject()
                        : pe.isJsonObject() ? pe.getAsJsonObject() : parse(pe.getAsString());
                store.log(path, cmd, p.toString());
                return json(path.equals("/api") ? api(cmd, base, p) : chat(cmd, base, p));
            }
            case "/cgi-bin/token":
                return json(wechatToken(q));
            case "/wxa/getwxacodeunlimit":
                return wxaCode(q, parse(body));
            case "/wxa/generate_urllink":
                return json(store.tokenValid(q.get("access_token"))
                        ? map("errcode", 0, "errmsg", "ok", "url_link", "https://wxaurl.cn/" + Store.hex(6))
                        : map("errcode", 40001, "errmsg", "invalid credential"));
            case "/oauth/2.0/token":
                return json(baiduToken(q));
            case "/rpc/2.0/nlp/v1/txt_keywords_extraction":
            case "/rpc/2.0/nlp/v1/news_summary":
            case "/rest/2.0/solution/v1/text_censor/v2/user_defined":
                return json(store.tokenValid(q.get("access_token")) ? baidu(path, ex, body)
                        : map("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
            case "/":
                return json(map("Response", tencent(action, ex.getRequestHeaders().getFirst("Authorization"), parse(body))));
            case "/api/getOriginal":
                return json(original(parse(body)));
            case "/bizad/ad/xzgOppo/adEvent":
            case "/bizad/ad/aixzgVivo/adEvent":
            case "/bizad/ad/eventCall":
                return json(adEvent(body));
            case "/gateway/token": {
                String phone = s(parse(body), "phone");
                return json(PHONE.matcher(phone).matches() ? map("code", "600000", "token", store.issueGatewayToken(phone))
                        : map("code", "600011", "msg", "获取token失败"));
            }
            default:
                return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------- the app's backend: /api ----------

    private Map<String, Object> api(String cmd, JsonObject base, JsonObject p) {
        switch (cmd) {
            case "1106": {
                String token = store.issueToken(2 * 3600);
                return ok("access_token", token, "expires_time", store.tokenExpiry(token));
            }
            case "1017": {
                Map<String, Object> m = ok();
                m.putAll(store.config());
                return m;
            }
            case "1057": {
                String phone = s(p, "telephone");
                if (!PHONE.matcher(phone).matches()) return fail("手机号码格式错误");
                store.newSmsCode(phone);
                return ok();
            }
            case "1002":
                return register(p);
            case "1092": {
                String phone = store.takeGatewayToken(s(p, "accessToken"));
                return phone == null ? fail("一键登录验证失败，请使用其他方式登录")
                        : ok("telephone", phone, "authcode", store.newSmsCode(phone));
            }
            case "1041":
                return ok("product", store.plans());
            case "1044": {
                long now = System.currentTimeMillis() / 1000;
                Map<String, Object> c = map("id", "CP" + store.nextId(), "appid", "andsdtlai", "price", store.couponPrice,
                        "desc", store.couponDesc, "start_time", String.valueOf(now), "end_time", "",
                        "endtime", date(now + 3 * 24 * 3600), "valid", "1", "status", "0");
                return ok("coupo", List.of(c));
            }
            case "1112": {
                if (s(p, "advice").isEmpty() && s(p, "title").isEmpty()) return fail("反馈内容不能为空");
                Map<String, String> f = strings(p);
                f.put("userid", s(base, "userid"));
                f.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
                store.feedback().add(f);
                return ok("descinfo", "提交成功");
            }
            default:
                if (!USER_CODES.contains(cmd)) return fail("未知请求: " + cmd);
        }
        Store.User u = loggedIn(base);
        if (u == null) return fail("请先登录");
        switch (cmd) {
            case "1003": {
                String phone = s(p, "telephone");
                if (!PHONE.matcher(phone).matches()) return fail("手机号码格式错误");
                if (!store.checkSmsCode(phone, s(p, "authcode"))) return fail("验证码不正确!");
                u.telephone = phone;
                return ok(userFields(u));
            }
            case "1005":
                if (p.has("telephone") && !s(p, "telephone").equals(u.telephone)) return fail("请通过验证码绑定手机号");
                for (String k : new String[]{"name", "sex", "qq", "telephone", "weixin", "email", "photo"})
                    if (p.has(k) && !p.get(k).isJsonNull()) setField(u, k, s(p, k));
                return ok("descinfo", "修改成功");
            case "1037": {
                String union = s(p, "authunionid");
                if (union.endsWith("shutu")) union = union.substring(0, union.length() - 5);
                if (!(s(p, "authtype").equals(u.authtype) && s(p, "authname").equals(u.authname)
                        && s(p, "authpassword").equals(u.authpassword) && union.equals(u.authunionid)))
                    return fail("认证信息不符");
                store.removeUser(u.userid);
                return ok("descinfo", "注销成功");
            }
            case "1020": {
                int limit = store.dailyLimit(u);
                return ok("userid", u.userid, "vipStatus", vipStatus(u), "vipendtime", u.vipEnd == 0 ? "" : date(u.vipEnd),
                        "coins", String.valueOf(u.coins), "ailimit", str(limit), "ainum", str(store.used(u.userid, "ai")),
                        "seniorlimit", str(limit), "seniornum", str(store.used(u.userid, "senior")),
                        "originallimit", str(limit), "originalnum", str(store.used(u.userid, "original")));
            }
            case "1030":
                return ok("history", store.bills(u.userid));
            case "1031": {
                int coins = toInt(s(p, "coins"));
                if (coins <= 0) return fail("参数错误");
                u.coins += coins;
                store.addBill(u, str(coins), s(p, "descinfo"), "1");
                return ok("descinfo", "成功增加" + coins + "次，当前共" + u.coins + "次", "coins", str(u.coins));
            }
            case "1032":
                if (u.coins < 1) return fail("金币不足");
                u.coins--;
                return ok("coins", str(u.coins));
            case "1033":
                if (toInt(s(p, "type")) < 0) return fail("参数错误");
                u.coins -= toInt(s(p, "fee"));
                store.addBill(u, s(p, "fee"), s(p, "description"), s(p, "type"));
                return ok("descinfo", "保存成功");
            case "1039":
                return payment(u, p);
            case "1171":
                return order(u, p);
            case "1050":
                return ok("users", List.of(map("userid", u.userid, "status", u.banned ? "1" : "0")));
            default:
                return fail("未知请求: " + cmd);
        }
    }

    private Store.User loggedIn(JsonObject base) {
        Store.User u = store.user(s(base, "userid"));
        return u != null && u.sid != null && u.sid.equals(s(base, "sid")) ? u : null;
    }

    private Map<String, Object> register(JsonObject p) {
        String type = s(p, "authtype"), name = s(p, "authname"), pass = s(p, "authpassword");
        boolean sms = "SMS".equals(type);
        if (type.isEmpty() || (sms ? name : pass).isEmpty()) return fail("登录参数错误");
        if (sms && !PHONE.matcher(name).matches()) return fail("手机号码格式错误");
        if (sms && !store.checkSmsCode(name, s(p, "authcode"))) return fail("验证码不正确!");
        Store.User u = store.findUser(type, name, pass);
        if (u == null) {
            u = store.addUser(type, name, pass);
            for (String k : new String[]{"name", "sex", "qq", "telephone", "weixin", "email", "photo", "authunionid"})
                if (!s(p, k).isEmpty()) setField(u, k, s(p, k));
        } else if (sms && !pass.equals(u.authpassword)) {
            return fail("密码错误");
        } else {
            u.sid = Store.hex(16);
        }
        return ok(userFields(u));
    }

    private Map<String, Object> userFields(Store.User u) {
        return map("userid", u.userid, "sid", u.sid, "name", u.name, "sex", u.sex, "qq", u.qq, "telephone", u.telephone,
                "weixin", u.weixin, "email", u.email, "photo", u.photo, "authtype", u.authtype, "authname", u.authname,
                "authpassword", u.authpassword, "authunionid", u.authunionid, "coins", str(u.coins),
                "vipStatus", vipStatus(u), "vipendtime", u.vipEnd == 0 ? "" : date(u.vipEnd));
    }

    private static void setField(Store.User u, String k, String v) {
        switch (k) {
            case "name": u.name = v; break;
            case "sex": u.sex = v; break;
            case "qq": u.qq = v; break;
            case "telephone": u.telephone = v; break;
            case "weixin": u.weixin = v; break;
            case "email": u.email = v; break;
            case "photo": u.photo = v; break;
            case "authunionid": u.authunionid = v; break;
            default: break;
        }
    }

    private String vipStatus(Store.User u) {
        return u.vipEnd == 0 ? "-1" : store.isVip(u) ? "1" : "0";
    }

    /** 1039: an unpaid order with made-up prepay fields, signed with the store's merchant key. */
    private Map<String, Object> payment(Store.User u, JsonObject p) {
        if (toDouble(s(p, "fee")) <= 0) return fail("金额错误");
        Store.Order o = store.addOrder(u, "1039", strings(p));
        String prepay = "wx" + Store.now("yyyyMMddHHmmss") + Store.hex(8), nonce = Store.hex(16);
        String time = str(System.currentTimeMillis() / 1000), pkg = "Sign=WXPay";
        o.params.put("prepayid", prepay);
        // The signed string leaves out appid, which WeChat Pay's app-payment signature includes
        // among its sorted fields.
        String sign = hmac("noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + store.partnerId
                + "&prepayid=" + prepay + "&timestamp=" + time, false).toUpperCase();
        return ok("partnerid", store.partnerId, "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                "packagevalue", pkg, "sign", sign, "out_trade_no", o.tradeNo);
    }

    /** 1171: an unpaid order and the signed order string a payment SDK would be handed. */
    private Map<String, Object> order(Store.User u, JsonObject p) {
        if (toDouble(s(p, "fee")) <= 0) return fail("金额错误");
        Store.Order o = store.addOrder(u, "1171", strings(p));
        String biz = GSON.toJson(map("out_trade_no", o.tradeNo, "total_amount", s(p, "fee"),
                "subject", s(p, "subject").isEmpty() ? s(p, "productName") : s(p, "subject"), "product_code", "QUICK_MSECURITY_PAY"));
        // The string has the form of Alipay's trade.app.pay order string, but it is signed with
        // HMAC-SHA256 and the store's merchant key, whereas Alipay signs with RSA2 and the
        // merchant's private key.
        String data = "app_id=" + store.partnerId + "&biz_content=" + enc(biz) + "&charset=utf-8&method=trade.app.pay"
                + "&sign_type=HMAC-SHA256&timestamp=" + enc(Store.now("yyyy-MM-dd HH:mm:ss")) + "&version=1.0";
        return ok("out_trade_no", o.tradeNo, "data", data + "&sign=" + enc(hmac(data, true)));
    }

    // ---------- the app's backend: /chat (AI writing) ----------

    private Map<String, Object> chat(String cmd, JsonObject base, JsonObject p) {
        Store.User u = loggedIn(base);
        if (u == null) return chatReply(401, "请先登录", null);
        String kind = CHAT_KINDS.get(cmd);
        if (kind == null) return chatReply(404, "未知请求: " + cmd, null);
        if (u.banned) return chatReply(406, "账号因多次提交违规内容已被封禁", null);
        String content = s(p, "content");
        if (content.isBlank()) return chatReply(400, "内容不能为空，请输入后重试!", null);
        if (!store.bannedIn(content).isEmpty()) {
            if (++u.violations >= store.violationLimit) {
                u.banned = true;
                return chatReply(406, "账号因多次提交违规内容已被封禁", null);
            }
            return chatReply(400, ILLEGAL, null);
        }
        List<String> results;
        if (cmd.equals("1005")) {
            results = TextWorks.create(content);
        } else if (cmd.equals("1009")) {
            JsonArray c = p.has("conditions") && p.get("conditions").isJsonArray() ? p.getAsJsonArray("conditions") : null;
            int wanted = c != null && c.size() > 0 ? toInt(c.get(0).getAsString()) : -1;
            results = TextWorks.continueText(content, wanted > 0 ? Math.min(wanted, 2000) : 300);
        } else {
            results = List.of(TextWorks.rewrite(content, cmd.equals("1008")));
        }
        store.countUse(u.userid, kind);
        return chatReply(200, "ok", results);
    }

    private static Map<String, Object> chatReply(int code, String message, List<String> results) {
        Map<String, Object> m = map("code", code, "message", message);
        if (results != null) m.put("data", map("results", results));
        return m;
    }

    // ---------- outside web APIs ----------

    private Map<String, Object> wechatToken(Map<String, String> q) {
        // Any non-empty appid and secret get a token here, and grant_type is not read; WeChat
        // checks the pair against the registered mini program and answers with an error code when
        // they do not match.
        if (q.getOrDefault("appid", "").isEmpty() || q.getOrDefault("secret", "").isEmpty())
            return map("errcode", 40013, "errmsg", "invalid appid");
        return map("access_token", store.issueToken(7200), "expires_in", 7200);
    }

    private Reply wxaCode(Map<String, String> q, JsonObject b) throws IOException {
        if (!store.tokenValid(q.get("access_token"))) return json(map("errcode", 40001, "errmsg", "invalid credential"));
        String scene = s(b, "scene");
        if (scene.isEmpty() || scene.length() > 32) return json(map("errcode", 40169, "errmsg", "invalid length for scene"));
        int width = b.has("width") ? Math.max(280, Math.min(1280, b.get("width").getAsInt())) : 430;
        // Any page is drawn into the image here; WeChat rejects a page that the published mini
        // program does not have.
        return new Reply(200, "image/png", TextWorks.qrPng(s(b, "page") + "?scene=" + scene, width));
    }

    private Map<String, Object> baiduToken(Map<String, String> q) {
        // Any non-empty client_id and client_secret pass here; Baidu's token endpoint checks them
        // against the registered application.
        if (!"client_credentials".equals(q.get("grant_type")) || q.getOrDefault("client_id", "").isEmpty()
                || q.getOrDefault("client_secret", "").isEmpty())
            return map("error", "invalid_client", "error_description", "unknown client id");
        return map("access_token", store.issueToken(2592000), "expires_in", 2592000);
    }

    private Map<String, Object> baidu(String path, HttpExchange ex, String body) {
        long logId = store.nextId();
        if (path.endsWith("txt_keywords_extraction")) {
            JsonObject b = parse(body);
            JsonElement t = b.get("text");
            StringBuilder text = new StringBuilder();
            if (t != null && t.isJsonArray()) t.getAsJsonArray().forEach(e -> text.append(e.getAsString()).append('\n'));
            else if (t != null) text.append(t.getAsString());
            if (text.toString().isBlank()) return map("log_id", logId, "error_code", 282004, "error_msg", "invalid parameter(s)");
            int num = b.has("num") ? b.get("num").getAsInt() : 5;
            List<Map<String, Object>> results = new ArrayList<>();
            TextWorks.scoredKeywords(text.toString().trim(), num).forEach((w, sc) -> results.add(map("word", w, "score", sc)));
            return map("log_id", logId, "results", results);
        }
        if (path.endsWith("news_summary")) {
            JsonObject b = parse(body);
            if (s(b, "content").isBlank()) return map("log_id", logId, "error_code", 282004, "error_msg", "invalid parameter(s)");
            int max = b.has("max_summary_len") ? b.get("max_summary_len").getAsInt() : 200;
            return map("log_id", logId, "summary", TextWorks.summary(s(b, "content"), max));
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = ct.contains("json") ? s(parse(body), "text") : query(body).getOrDefault("text", "");
        if (text.isEmpty()) return map("log_id", logId, "error_code", 216100, "error_msg", "invalid param");
        List<String> hits = store.bannedIn(text);
        if (hits.isEmpty()) return map("log_id", logId, "conclusion", "合规", "conclusionType", 1);
        List<Map<String, Object>> positions = new ArrayList<>();
        for (String w : hits) {
            List<int[]> at = new ArrayList<>();
            for (int i = text.indexOf(w); i >= 0; i = text.indexOf(w, i + 1)) at.add(new int[]{i, i + w.length() - 1});
            positions.add(map("keyword", w, "positions", at, "label", "违禁"));
        }
        Map<String, Object> hit = map("datasetName", "用户自定义黑名单", "words", hits, "wordHitPositions", positions);
        return map("log_id", logId, "conclusion", "不合规", "conclusionType", 2, "data", List.of(map("type", 12, "subType", 0,
                "conclusion", "不合规", "conclusionType", 2, "msg", "存在文本违禁", "hits", List.of(hit))));
    }

    private Map<String, Object> tencent(String action, String auth, JsonObject b) {
        String requestId = UUID.randomUUID().toString();
        if (!"TextModeration".equals(action))
            return map("Error", map("Code", "InvalidAction", "Message", "unknown action " + action), "RequestId", requestId);
        // Only the presence of an Authorization header is checked here. Tencent Cloud verifies its
        // TC3-HMAC-SHA256 signature together with X-TC-Timestamp and the other signed headers, so
        // a badly signed request passes here but fails there.
        if (auth == null || auth.isEmpty())
            return map("Error", map("Code", "AuthFailure.SignatureFailure", "Message", "missing signature"), "RequestId", requestId);
        String text;
        try {
            text = new String(Base64.getDecoder().decode(s(b, "Content").trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return map("Error", map("Code", "InvalidParameter", "Message", "Content is not base64"), "RequestId", requestId);
        }
        List<String> hits = store.bannedIn(text);
        boolean block = !hits.isEmpty();
        return map("BizType", "", "DataId", "", "Suggestion", block ? "Block" : "Pass", "Label", block ? "Illegal" : "Normal",
                "SubLabel", "", "Keywords", hits, "Score", block ? Math.min(100, 80 + 10 * hits.size()) : 0, "RequestId", requestId);
    }

    private Map<String, Object> original(JsonObject b) {
        if (s(b, "token").isEmpty()) return map("code", 401, "msg", "token无效");
        if (!"txt".equals(s(b, "type")) || s(b, "content").isBlank()) return map("code", 400, "msg", "参数错误");
        return map("code", 200, "msg", "ok", "data", TextWorks.rewrite(s(b, "content"), false));
    }

    private Map<String, Object> adEvent(String body) {
        JsonObject b = parse(body);
        JsonObject p = b.has("param") && b.get("param").isJsonObject() ? b.getAsJsonObject("param") : new JsonObject();
        if (!"eventCall".equals(s(b, "cmd")) || s(p, "eventType").isEmpty()) return map("status", "1", "descinfo", "参数错误");
        store.adEvents().add(body);
        return map("status", "0", "descinfo", "ok");
    }

    private Reply oss(String method, String name, byte[] bytes) {
        store.log("/oss/" + name, method, bytes.length + " bytes");
        if (method.equals("PUT") && !name.isEmpty() && !name.endsWith("/")) {
            store.files().put(name, bytes);
            return json(map("url", url() + "oss/" + name));
        }
        byte[] f = method.equals("GET") ? store.files().get(name) : null;
        if (f == null) return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return new Reply(200, type == null ? "application/octet-stream" : type, f);
    }

    // ---------- helpers ----------

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("status", "0", "descinfo", "成功");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> ok(Map<String, Object> fields) {
        Map<String, Object> m = ok();
        m.putAll(fields);
        return m;
    }

    private static Map<String, Object> fail(String descinfo) {
        return map("status", "1", "descinfo", descinfo);
    }

    private static JsonObject parse(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A member as text: "" when absent or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : o.keySet()) m.put(k, s(o, k));
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String str(Object o) {
        return String.valueOf(o);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String date(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    /** HMAC-SHA256 of text with the store's merchant key, as hex or base64. */
    private String hmac(String text, boolean base64) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(store.merchantKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            if (base64) return Base64.getEncoder().encodeToString(h);
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

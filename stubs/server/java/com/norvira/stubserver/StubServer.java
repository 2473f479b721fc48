/*
 * Stand-in for the app's backend, which can't be had: a small working replacement that answers every
 * UrlUtils path on loopback (com.sun.net.httpserver + fastjson). This class is the HTTP side: start/stop,
 * request decoding (plain JSON, or the signed/encrypted envelope of contracts.md checked with the
 * server's key halves), the reply envelope {code, message, success, data}, and the routing of every
 * endpoint to Accounts (users, tokens, codes, profile) or Catalog (content and per-user records).
 * Pages and images are served by Assets. State lives in memory, per instance.
 */
package com.norvira.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 后台接口的替身服务器（只监听 127.0.0.1）
 * 设置（系统属性，启动时读取）：
 * vdf.server.port 端口（main 用，默认 8090）；vdf.server.smsfile 短信记录文件（默认 target/stub-server/sms.txt）；
 * vdf.server.audit=true 时 APPLICATIONPAGE 返回 page "1"（审核版本）；vdf.server.captcha=true 时总是要求图形验证码。
 */
public final class StubServer {

    /** 一个接口：是否要求签名加密，以及处理方法 */
    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean encrypted;
        final Handler handler;

        Route(boolean encrypted, Handler handler) {
            this.encrypted = encrypted;
            this.handler = handler;
        }
    }

    /** 每个 appKey 对应的一套密钥：App 公钥验签，服务器私钥解出 AES 密钥 */
    private static final class KeySet {
        final PublicKey appPublic;
        final PrivateKey serverPrivate;

        KeySet(PublicKey appPublic, PrivateKey serverPrivate) {
            this.appPublic = appPublic;
            this.serverPrivate = serverPrivate;
        }
    }

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    final Object lock = new Object();
    final String baseUrl;
    final boolean audit;
    final Accounts accounts;
    final Catalog catalog;
    final Assets assets;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path smsFile;
    private final Map<String, KeySet> keySets;
    private final Map<String, Route> routes = new HashMap<>();
    /** 每个接口最近一次收到的参数（明文或解密后） */
    private final Map<String, JSONObject> lastParams = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        audit = Boolean.getBoolean("vdf.server.audit");
        smsFile = Paths.get(System.getProperty("vdf.server.smsfile", "target/stub-server/sms.txt")).toAbsolutePath();
        keySets = loadKeys();
        JSONObject seed = JSON.parseObject(resourceText("/seed.json").replace("{base}", baseUrl), Feature.OrderedField);
        accounts = new Accounts(this, seed, smsFile, Boolean.getBoolean("vdf.server.captcha"));
        catalog = new Catalog(this, seed);
        assets = new Assets(this);
        addRoutes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
    }

    /** 在 port 上启动（0 = 任选空闲端口） */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/"，即 App 的 BASE_URL */
    public String baseUrl() {
        return baseUrl;
    }

    /** 短信验证码的记录文件：每行 时间\t用途(login/register/forget)\t手机号\t验证码 */
    public Path smsFile() {
        return smsFile;
    }

    /** 该接口（UrlUtils 的路径）最近一次收到的参数，App 发了什么；还没收到为 null */
    public JSONObject lastParams(String path) {
        return lastParams.get(path);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(Integer.getInteger("vdf.server.port", 8090));
        System.out.println("Stub server: " + server.baseUrl());
        System.out.println("SMS codes:   " + server.smsFile());
        CountDownLatch forever = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        forever.await();
    }

    /** 路径即 UrlUtils 的常量；true = App 以签名加密方式请求 */
    private void addRoutes() {
        Accounts a = accounts;
        Catalog c = catalog;
        // 启动
        route("app/applicationPage", false, c::applicationPage);
        route("app/adver", false, c::adver);
        route("app/moneyAndYongtu", true, c::moneyAndYongtu);
        route("app/switchStatus", true, c::switchStatus);
        route("app/applicationInfo", false, c::applicationInfo);
        // 登录注册
        route("user/imageCode", false, a::imageCode);
        route("user/loginSmsCode", false, r -> a.sendSms(r, Accounts.LOGIN));
        route("user/registerSmsCode", false, r -> a.sendSms(r, Accounts.REGISTER));
        route("user/forgetSmsCode", false, r -> a.sendSms(r, Accounts.FORGET));
        route("user/verificationLogin", true, a::verificationLogin);
        route("user/pswLogin", true, a::pswLogin);
        route("user/register", true, a::register);
        route("user/forgetPsw", true, a::forgetPsw);
        route("user/resetPsw", true, a::resetPsw);
        route("user/changePsw", true, a::changePsw);
        // 首页
        route("home/banner", false, c::banner);
        route("home/bannerDetail", false, c::bannerDetail);
        route("home/rollMsg", false, c::rollMsg);
        route("home/product", false, c::homeProduct);
        route("home/productSearch", false, c::productSearch);
        route("home/newHot", false, c::productList);
        route("home/hotTopic", true, c::hotTopic);
        route("home/checkRegisterTimeExtended", true, a::checkRegisterTime);
        route("home/newExclusiveProductList", true, c::newExclusive);
        // 贷款
        route("loan/typeList", false, c::typeList);
        route("loan/productList", false, c::productList);
        route("loan/productInfo", false, c::productInfo);
        route("loan/commentList", false, c::commentList);
        route("loan/addComment", false, c::addComment);
        route("loan/addBrowse", false, c::addBrowse);
        route("loan/surveyGet", false, c::surveyGet);
        route("loan/surveySend", false, c::surveySend);
        // 我的
        route("mine/personalInfo", true, a::personalInfo);
        route("mine/submitPersonalInfo", true, a::submitPersonalInfo);
        route("mine/uploadUserImage", true, a::uploadUserImage);
        route("mine/browseList", false, c::browseList);
        route("mine/clearAllBrowse", false, c::clearAllBrowse);
        route("mine/questionList", false, c::questionList);
        route("mine/addFeedback", false, c::addFeedback);
        route("mine/feedbackList", false, c::feedbackList);
        route("mine/cooperationList", false, c::cooperationList);
        // 消息
        route("msg/msgId", false, c::msgId);
        route("msg/msgList", false, c::msgList);
        route("msg/msgDetail", false, c::msgDetail);
        // 攻略
        route("raiders/list", false, c::raidersList);
        route("raiders/info", false, c::raidersInfo);
    }

    private void route(String path, boolean encrypted, Handler handler) {
        routes.put(path, new Route(encrypted, handler));
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Route route = routes.get(path);
            if (route == null) {
                if (!assets.serve(ex, path, query)) {
                    send(ex, 404, "text/plain; charset=utf-8", ("Not found: /" + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, Object> reply = call(path, route, new String(body, StandardCharsets.UTF_8), query);
            byte[] json = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Map<String, Object> call(String path, Route route, String body, Map<String, String> query) {
        Reply reply;
        try {
            Req req = decode(body, query, route.encrypted);
            lastParams.put(path, req.p);
            Object result;
            synchronized (lock) {
                result = route.handler.handle(req);
            }
            reply = result instanceof Reply ? (Reply) result : new Reply(0, "成功", result);
        } catch (Fail f) {
            reply = new Reply(f.code, f.getMessage(), null);
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("message", reply.message);
        envelope.put("success", reply.code == 0);
        envelope.put("data", reply.data);
        return envelope;
    }

    /**
     * 明文请求：JSON 体即参数（appKey 不认识也照收）。
     * 加密请求 {appKey, data, key, sign}：按 appKey 取密钥，验签、解密后的 JSON 即参数；失败回 4。
     * 要求加密的接口收到明文请求也回 4。
     */
    private Req decode(String body, Map<String, String> query, boolean needEncrypted) {
        JSONObject params = new JSONObject();
        params.putAll(query);
        if (!body.trim().isEmpty()) {
            Object parsed;
            try {
                parsed = JSON.parse(body);
            } catch (RuntimeException e) {
                throw new Fail(1, "请求格式错误");
            }
            if (!(parsed instanceof JSONObject)) {
                throw new Fail(1, "请求格式错误");
            }
            params.putAll((JSONObject) parsed);
        }
        String appKey = params.getString("appKey");
        boolean encrypted = params.get("data") instanceof String && params.get("key") instanceof String
                && params.get("sign") instanceof String;
        if (!encrypted) {
            if (needEncrypted) {
                throw new Fail(4, "请求未签名加密");
            }
            return new Req(params);
        }
        KeySet keys = keySets.get(appKey);
        if (keys == null) {
            throw new Fail(4, "未知的appKey");
        }
        String data = params.getString("data");
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keys.appPublic);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            if (!signature.verify(Base64.getDecoder().decode(params.getString("sign")))) {
                throw new Fail(4, "签名校验失败");
            }
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail(4, "签名校验失败");
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.serverPrivate);
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(params.getString("key")));
            byte[] raw = Base64.getDecoder().decode(data);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(raw, 0, 16));
            byte[] plain = aes.doFinal(raw, 16, raw.length - 16);
            Object inner = JSON.parse(new String(plain, StandardCharsets.UTF_8));
            if (!(inner instanceof JSONObject)) {
                throw new IllegalArgumentException("not an object");
            }
            return new Req((JSONObject) inner);
        } catch (Exception e) {
            throw new Fail(4, "数据解密失败");
        }
    }

    private static Map<String, KeySet> loadKeys() {
        Properties props = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("/server-keys.properties")) {
            if (in == null) {
                throw new IllegalStateException("server-keys.properties missing from the class path");
            }
            props.load(in);
            Map<String, KeySet> sets = new HashMap<>();
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            for (String name : props.stringPropertyNames()) {
                if (name.endsWith(".appPublic")) {
                    String appKey = name.substring(0, name.length() - ".appPublic".length());
                    PublicKey pub = rsa.generatePublic(new X509EncodedKeySpec(
                            Base64.getDecoder().decode(props.getProperty(name).trim())));
                    PrivateKey priv = rsa.generatePrivate(new PKCS8EncodedKeySpec(
                            Base64.getDecoder().decode(props.getProperty(appKey + ".serverPrivate").trim())));
                    sets.put(appKey, new KeySet(pub, priv));
                }
            }
            return sets;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("bad server keys", e);
        }
    }

    static String resourceText(String name) {
        byte[] bytes = resourceBytes(name);
        if (bytes == null) {
            throw new IllegalStateException(name + " missing from the class path");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static byte[] resourceBytes(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    // ---------------------------------------------------------------- helpers for the endpoints

    /** 服务器自己的时钟（真实时间，不随 Robolectric 的 SystemClock） */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String format(long millis, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZONE).format(Instant.ofEpochMilli(millis));
    }

    /** 有序的 JSON 对象：obj("k1", v1, "k2", v2...) */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** 按 pageNo/pageSize 取一页；超出末尾为空列表 */
    static <T> List<T> page(List<T> all, Req r) {
        int size = r.pageSize();
        long from = (long) (r.pageNo() - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** 一次请求的参数（明文或解密后），取值时把 "4"、4、4.0 都当作 4 */
    static final class Req {
        final JSONObject p;

        Req(JSONObject p) {
            this.p = p;
        }

        /** 去掉首尾空白的字符串；没有这个参数为 null */
        String str(String key) {
            Object v = p.get(key);
            return v == null ? null : v.toString().trim();
        }

        boolean has(String key) {
            String v = str(key);
            return v != null && !v.isEmpty();
        }

        Integer optInt(String key) {
            Object v = p.get(key);
            if (v == null) {
                return null;
            }
            try {
                BigDecimal d = v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString().trim());
                return d.stripTrailingZeros().intValueExact();
            } catch (RuntimeException e) {
                return null;
            }
        }

        int intOr(String key, int def) {
            Integer v = optInt(key);
            return v == null ? def : v;
        }

        int reqInt(String key) {
            Integer v = optInt(key);
            if (v == null) {
                throw new Fail(1, "参数错误：" + key);
            }
            return v;
        }

        Double optDouble(String key) {
            Object v = p.get(key);
            if (v == null) {
                return null;
            }
            try {
                double d = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim());
                return Double.isFinite(d) ? d : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int pageNo() {
            return Math.max(1, intOr("pageNo", 1));
        }

        int pageSize() {
            return Math.min(100, Math.max(1, intOr("pageSize", 10)));
        }
    }

    /** 业务结果：code 0 成功，其它按 contracts.md */
    static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        static Reply ok(Object data, String message) {
            return new Reply(0, message, data);
        }
    }

    /** 业务失败，回 {code, message, data:null} */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }
}

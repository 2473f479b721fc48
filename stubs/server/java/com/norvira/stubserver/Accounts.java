/*
 * Stand-in for the app's backend, which can't be had: users and everything tied to them. Register,
 * SMS-code login (creates the account on first use), password login, forget/reset/change password,
 * one live token per user (an older token gets code 33), image captcha, SMS codes, the personal
 * profile and the avatar. Passwords are kept as salted PBKDF2 hashes. The SMS gateway is the only
 * stand-in part: a code is "sent" by printing it and appending it to the server's SMS file.
 */
package com.norvira.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.norvira.stubserver.StubServer.Fail;
import com.norvira.stubserver.StubServer.Reply;
import com.norvira.stubserver.StubServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import static com.norvira.stubserver.StubServer.now;
import static com.norvira.stubserver.StubServer.obj;

/**
 * 用户、token、图形验证码、短信验证码、个人资料和头像
 */
final class Accounts {

    static final String LOGIN = "login";
    static final String REGISTER = "register";
    static final String FORGET = "forget";

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6-18 位数字和字母组合（App 端 NumUtils.isPassword 更严，8-16 位） */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    private static final long SMS_TTL = 10 * 60 * 1000L;
    private static final long CAPTCHA_TTL = 5 * 60 * 1000L;
    private static final long FORGET_KEY_TTL = 30 * 60 * 1000L;
    private static final int SMS_MAX_TRIES = 5;
    private static final String CAPTCHA_CHARS = "23456789ABCDEFHKMNPRTUXY";

    /** 一个用户 */
    static final class User {
        final int seq;
        final String phone;
        final long createdAt;
        byte[] salt;
        byte[] hash;
        String liveToken;
        String nickname = "";
        String idCard = "";
        String monthlyIncome = "";
        String userImgUrl = "";
        int education = -1;
        int jobType = -1;
        int credit = -1;
        int zhimaScore = -1;
        /** 上次注册或验证码登录时带来的位置（没带就不变） */
        String latitude;
        String longitude;
        final Set<Integer> answeredSurveys = new HashSet<>();

        User(int seq, String phone, long createdAt) {
            this.seq = seq;
            this.phone = phone;
            this.createdAt = createdAt;
        }

        /** 138****5678 */
        String maskedPhone() {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
    }

    /** 待核对的值（短信验证码、图形验证码、找回密码的 forgetKey） */
    private static final class Pending {
        final String value;
        final String phone;
        final long expires;
        int tries;

        Pending(String value, String phone, long ttl) {
            this.value = value;
            this.phone = phone;
            this.expires = now() + ttl;
        }

        boolean expired() {
            return now() > expires;
        }
    }

    /** 上传的头像 */
    static final class Image {
        final byte[] bytes;
        final String type;

        Image(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final StubServer server;
    private final Path smsFile;
    private final boolean captchaAlways;
    private final int captchaAfterFailures;
    private final int newUserDays;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    /** 发过的每个 token → 手机号（旧 token 也留着，用来回 33） */
    private final Map<String, String> tokenOwner = new HashMap<>();
    private final Map<String, Pending> captchas = new HashMap<>();
    /** 用途:手机号 → 短信验证码 */
    private final Map<String, Pending> smsCodes = new HashMap<>();
    private final Map<String, Pending> forgetKeys = new HashMap<>();
    private final Map<String, Image> avatars = new HashMap<>();
    /** 上次登录成功以来验证码或密码错误的次数 */
    private int failures;

    Accounts(StubServer server, JSONObject seed, Path smsFile, boolean captchaAlways) {
        this.server = server;
        this.smsFile = smsFile;
        this.captchaAlways = captchaAlways;
        JSONObject settings = seed.getJSONObject("settings");
        this.captchaAfterFailures = settings.getIntValue("captchaAfterFailures");
        this.newUserDays = settings.getIntValue("newUserDays");
    }

    // ---------------------------------------------------------------- token

    /** 请求 token 对应的用户：没有或不认识回 2，被新登录顶掉的回 33 */
    User user(Req r) {
        String token = r.str("token");
        String phone = token == null ? null : tokenOwner.get(token);
        if (phone == null) {
            throw new Fail(2, "请先登录");
        }
        User u = users.get(phone);
        if (!token.equals(u.liveToken)) {
            throw new Fail(33, "账号在别处登录，您需要重新登录才可以继续使用");
        }
        return u;
    }

    /** 不要求登录的接口：token 有效时的用户，否则 null */
    User optUser(Req r) {
        String token = r.str("token");
        String phone = token == null ? null : tokenOwner.get(token);
        User u = phone == null ? null : users.get(phone);
        return u != null && token.equals(u.liveToken) ? u : null;
    }

    User byPhone(String phone) {
        return users.get(phone);
    }

    private String issueToken(User u) {
        String token = hex(16);
        tokenOwner.put(token, u.phone);
        u.liveToken = token;
        failures = 0;
        return token;
    }

    private User create(String phone) {
        User u = new User(users.size() + 1, phone, now());
        users.put(phone, u);
        return u;
    }

    // ---------------------------------------------------------------- captcha and SMS

    /** 需要图形验证码：设置 vdf.server.captcha=true，或上次登录成功以来已错了 captchaAfterFailures 次 */
    private boolean captchaRequired() {
        return captchaAlways || failures >= captchaAfterFailures;
    }

    /** IMAGECODE：0 不需要；3 需要，data {img, imgKey} */
    Object imageCode(Req r) {
        if (!captchaRequired()) {
            return Reply.ok(null, "无需图形验证码");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        String imgKey = hex(12);
        captchas.put(imgKey, new Pending(code.toString(), null, CAPTCHA_TTL));
        return new Reply(3, "请输入图形验证码", obj("img", Assets.captchaPng(code.toString(), random), "imgKey", imgKey));
    }

    /** 需要图形验证码时核对 imgKey/imgCode（每张图只能核对一次） */
    private void checkCaptcha(Req r) {
        if (!captchaRequired()) {
            return;
        }
        if (!r.has("imgKey")) {
            throw new Fail(1, "请输入图形验证码");
        }
        Pending p = captchas.remove(r.str("imgKey"));
        if (p == null || p.expired()) {
            throw new Fail(1, "图形验证码已失效，请点击图片刷新");
        }
        if (!p.value.equalsIgnoreCase(r.has("imgCode") ? r.str("imgCode") : "")) {
            throw new Fail(1, "图形验证码错误，请点击图片刷新");
        }
    }

    /** LOGINSMSCODE / REGISTERSMSCODE / FORGETSMSCODE */
    Object sendSms(Req r, String purpose) {
        String phone = phone(r);
        checkCaptcha(r);
        User u = users.get(phone);
        if (REGISTER.equals(purpose) && u != null) {
            throw new Fail(1, "该手机号已注册，请直接登录");
        }
        if (FORGET.equals(purpose) && u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, new Pending(code, phone, SMS_TTL));
        deliver(purpose, phone, code);
        return Reply.ok(null, "验证码已发送");
    }

    /** 短信网关的替身：打印并追加到短信文件 */
    private void deliver(String purpose, String phone, String code) {
        // No text message reaches the phone: the code reaches a tester only through standard
        // output and the SMS file, as one tab-separated line of time, purpose, phone and code. A
        // failed file write is only logged, and the request still reports the code as sent.
        String line = StubServer.format(now(), "yyyy-MM-dd HH:mm:ss") + "\t" + purpose + "\t" + phone + "\t" + code;
        System.out.println("[stub-server] SMS " + line);
        try {
            Files.createDirectories(smsFile.getParent());
            Files.write(smsFile, (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[stub-server] cannot write " + smsFile + ": " + e);
        }
    }

    private void checkSms(Req r, String purpose, String phone) {
        if (!r.has("code")) {
            throw new Fail(1, "请输入验证码");
        }
        String key = purpose + ":" + phone;
        Pending p = smsCodes.get(key);
        if (p == null) {
            throw new Fail(1, "请先获取验证码");
        }
        if (p.expired()) {
            smsCodes.remove(key);
            throw new Fail(1, "验证码已过期，请重新获取");
        }
        if (!p.value.equals(r.str("code"))) {
            failures++;
            if (++p.tries >= SMS_MAX_TRIES) {
                smsCodes.remove(key);
            }
            throw new Fail(1, "验证码错误");
        }
        smsCodes.remove(key);
    }

    // ---------------------------------------------------------------- login, register, password

    /** VERIFICATIONLOGIN：新手机号在此注册 */
    Object verificationLogin(Req r) {
        String phone = phone(r);
        checkSms(r, LOGIN, phone);
        User u = users.get(phone);
        if (u == null) {
            u = create(phone);
        }
        keepLocation(u, r);
        return Reply.ok(obj("token", issueToken(u)), "登录成功");
    }

    Object pswLogin(Req r) {
        String phone = phone(r);
        if (!r.has("password")) {
            throw new Fail(1, "请输入密码");
        }
        User u = users.get(phone);
        if (u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        if (u.hash == null) {
            throw new Fail(1, "该账号未设置密码，请使用验证码登录或找回密码");
        }
        if (!matches(u, r.str("password"))) {
            failures++;
            throw new Fail(1, "手机号或密码错误");
        }
        return Reply.ok(obj("token", issueToken(u)), "登录成功");
    }

    /** REGISTER：不发 token，App 随后用同一密码调 PSWLOGIN */
    Object register(Req r) {
        String phone = phone(r);
        String password = password(r, "password");
        if (users.containsKey(phone)) {
            throw new Fail(1, "该手机号已注册，请直接登录");
        }
        checkSms(r, REGISTER, phone);
        User u = create(phone);
        setPassword(u, password);
        keepLocation(u, r);
        return Reply.ok(null, "注册成功");
    }

    /** latitude/longitude 两个都带了才记下 */
    private static void keepLocation(User u, Req r) {
        if (r.has("latitude") && r.has("longitude")) {
            u.latitude = r.str("latitude");
            u.longitude = r.str("longitude");
        }
    }

    /** FORGETPSW：核对短信验证码，发一次性的 forgetKey */
    Object forgetPsw(Req r) {
        String phone = phone(r);
        if (!users.containsKey(phone)) {
            throw new Fail(1, "该手机号未注册");
        }
        checkSms(r, FORGET, phone);
        String forgetKey = hex(16);
        forgetKeys.put(forgetKey, new Pending(forgetKey, phone, FORGET_KEY_TTL));
        return Reply.ok(obj("forgetKey", forgetKey), "验证成功");
    }

    Object resetPsw(Req r) {
        if (!r.has("forgetKey")) {
            throw new Fail(1, "请先验证手机号");
        }
        Pending p = forgetKeys.get(r.str("forgetKey"));
        if (p == null || p.expired()) {
            throw new Fail(1, "验证已失效，请重新找回密码");
        }
        String password = password(r, "password");
        forgetKeys.remove(r.str("forgetKey"));
        setPassword(users.get(p.phone), password);
        return Reply.ok(null, "密码重置成功，请重新登录");
    }

    /** CHANGEPSW：token 的用户，核对原密码 */
    Object changePsw(Req r) {
        User u = user(r);
        if (u.hash == null) {
            throw new Fail(1, "您还未设置密码，请通过忘记密码设置");
        }
        if (!r.has("oldPassword") || !matches(u, r.str("oldPassword"))) {
            throw new Fail(1, "原密码错误");
        }
        String password = password(r, "password");
        if (password.equals(r.str("oldPassword"))) {
            throw new Fail(1, "新密码不能与原密码相同");
        }
        setPassword(u, password);
        return Reply.ok(null, "密码修改成功");
    }

    /** CheckRegisterTimeExtended：注册 newUserDays 天内为新用户 */
    Object checkRegisterTime(Req r) {
        User u = user(r);
        long days = (now() - u.createdAt) / (24 * 3600 * 1000L);
        return obj("flag", days < newUserDays);
    }

    private String phone(Req r) {
        String phone = r.str("phone");
        if (phone == null || phone.isEmpty()) {
            throw new Fail(1, "请输入手机号码");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw new Fail(1, "请输入正确的手机号码");
        }
        return phone;
    }

    private static String password(Req r, String key) {
        String password = r.str(key);
        if (password == null || password.isEmpty()) {
            throw new Fail(1, "请输入密码");
        }
        if (!PASSWORD.matcher(password).matches()) {
            throw new Fail(1, "请输入6-18位数字和字母组合的密码");
        }
        return password;
    }

    private void setPassword(User u, String password) {
        u.salt = new byte[16];
        random.nextBytes(u.salt);
        u.hash = hash(password, u.salt);
    }

    private static boolean matches(User u, String password) {
        return MessageDigest.isEqual(u.hash, hash(password, u.salt));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // ---------------------------------------------------------------- profile and avatar

    /** 请求带的 phone 必须是 token 的用户 */
    private User owner(Req r) {
        User u = user(r);
        if (r.has("phone") && !u.phone.equals(r.str("phone"))) {
            throw new Fail(1, "手机号与当前登录账号不一致");
        }
        return u;
    }

    /** GET_PERSONAL_INFO：未填的整数项为 -1 */
    Object personalInfo(Req r) {
        User u = owner(r);
        return obj("nickname", u.nickname, "idCard", u.idCard, "education", u.education, "jobType", u.jobType,
                "credit", u.credit, "zhimaScore", u.zhimaScore, "monthlyIncome", u.monthlyIncome,
                "userImgUrl", u.userImgUrl);
    }

    /** SUBMIT_PERSONAL_INFO：请求里是 nickName（大写 N） */
    Object submitPersonalInfo(Req r) {
        User u = owner(r);
        String nickname = r.has("nickName") ? r.str("nickName") : "";
        String idCard = r.has("idCard") ? r.str("idCard") : "";
        String income = r.has("monthlyIncome") ? r.str("monthlyIncome") : "";
        if (nickname.length() > 20) {
            throw new Fail(1, "昵称不能超过20个字");
        }
        if (!idCard.isEmpty() && !ID_CARD.matcher(idCard).matches()) {
            throw new Fail(1, "身份证号格式不正确");
        }
        if (income.length() > 20) {
            throw new Fail(1, "月收入格式不正确");
        }
        int education = code(r, "education", 6);
        int jobType = code(r, "jobType", 3);
        int credit = code(r, "credit", 1);
        int zhimaScore = code(r, "zhimaScore", 1);
        u.nickname = nickname;
        u.idCard = idCard;
        u.monthlyIncome = income;
        u.education = education;
        u.jobType = jobType;
        u.credit = credit;
        u.zhimaScore = zhimaScore;
        return Reply.ok(null, "保存成功");
    }

    /** -1 未填，0..max 为选项 */
    private static int code(Req r, String key, int max) {
        if (!r.has(key)) {
            return -1;
        }
        Integer v = r.optInt(key);
        if (v == null || v < -1 || v > max) {
            throw new Fail(1, "参数错误：" + key);
        }
        return v;
    }

    /** UPLOAD_USER_IMAGE：保存图片，返回本服务器上的地址 */
    Object uploadUserImage(Req r) {
        User u = owner(r);
        String b64 = r.has("imgBase64") ? r.str("imgBase64") : "";
        int comma = b64.indexOf(',');
        if (b64.startsWith("data:") && comma > 0) {
            b64 = b64.substring(comma + 1);
        }
        b64 = b64.replaceAll("\\s", "");
        if (b64.isEmpty()) {
            throw new Fail(1, "请选择头像图片");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail(1, "图片数据错误");
        }
        if (bytes.length > 2 * 1024 * 1024) {
            throw new Fail(1, "图片不能超过2M");
        }
        String type = imageType(bytes);
        if (type == null) {
            throw new Fail(1, "图片格式不支持");
        }
        String name = "avatar-" + u.seq + "-" + hex(4) + (type.equals("image/png") ? ".png" : ".jpg");
        avatars.put(name, new Image(bytes, type));
        u.userImgUrl = server.baseUrl + "upload/" + name;
        return Reply.ok(obj("userImgUrl", u.userImgUrl), "头像上传成功");
    }

    Image avatar(String name) {
        return avatars.get(name);
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        return null;
    }
}

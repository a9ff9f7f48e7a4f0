/*
 * Stand-in for the account (sign-in) server, which is not rebuilt: a small HTTP server on this
 * machine that the account pages reach through the "passport.host" setting. It keeps its accounts
 * in memory: sends (keeps) SMS codes, logs in or registers a phone with the code it sent, answers
 * the user's profile for an auth cookie, exchanges it for the sports app's own cookie and takes
 * profile changes (and lists the areas a profile picks from). Phone numbers come encrypted with the key whose modulus rsaModulus() gives (the
 * app's getter hands it to the SDK; the start through the "passport.rsaModulus" setting).
 */
package com.velreren.video.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInServer implements AutoCloseable {
    /** The code sent is valid for five minutes. */
    private static final long CODE_TTL_MS = 5 * 60 * 1000L;

    private final HttpServer server;
    private final RSAPrivateKey privateKey;
    private final BigInteger modulus;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, SentCode> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByCookie = new ConcurrentHashMap<>();
    private int nextUid = 1000;

    private static final class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private static final class Account {
        String uid;
        String areaCode;
        String phone;
        String nickname = "";
        String selfIntro = "";
        String gender = "";
        String birthday = "";
        String province = "";
        String city = "";
    }

    public SignInServer() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            privateKey = (RSAPrivateKey) pair.getPrivate();
            modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in the "passport.host" setting. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The modulus of the key the app encrypts phone numbers with (the exponent is 65537). */
    public String rsaModulus() {
        return modulus.toString();
    }

    /** The code last sent to the phone, as its SMS inbox would show it; null when none was sent. */
    public String lastCodeSentTo(String areaCode, String phone) {
        SentCode sent = codes.get(key(areaCode, phone));
        return sent == null ? null : sent.code;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parseQuery(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            answer = answer(path, params);
        } catch (JSONException e) {
            answer = null;
        }
        byte[] out = (answer == null ? "{\"code\":\"P00001\",\"msg\":\"unknown request\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/apis/phone/secure_send_cellphone_authcode.action":
                return sendCode(p.get("area_code"), decryptPhone(p.get("cellphoneNumber")));
            case "/apis/reglogin/cellphone_authcode_login.action":
                return smsLogin(p.get("area_code"), p.get("cellphoneNumber"), p.get("authCode"));
            case "/apis/profile/info.action":
                return info(p.get("authcookie"));
            case "/apis/sso/x_auth.action":
                return sportCookie(p.get("authcookie"));
            case "/apis/user/update_info.action":
                return updateInfo(p);
            case "/apis/user/check_account.action":
                String account = "1".equals(p.get("isRsa")) ? decryptPhone(p.get("account")) : p.get("account");
                return new JSONObject().put("code", "A00000").put("msg", "")
                        .put("data", accountsByPhone.containsKey(key(p.get("area_code"), account)));
            case "/apis/phone/account_status.action":
                return result("A00000", "", null);
            case "/apis/user/setting_conf.action":
                return result("A00000", "", areas());
            default:
                return null;
        }
    }

    private JSONObject sendCode(String areaCode, String phone) throws JSONException {
        if (phone == null || phone.isEmpty()) {
            return result("P00101", "phone number missing or unreadable", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key(areaCode, phone), new SentCode(code, System.currentTimeMillis()));
        return result("A00000", "", new JSONObject().put("msg_id", UUID.randomUUID().toString()));
    }

    private synchronized JSONObject smsLogin(String areaCode, String phone, String code) throws JSONException {
        String key = key(areaCode, phone);
        SentCode sent = codes.get(key);
        if (sent == null || code == null || !sent.code.equals(code)) {
            return result("P00405", "wrong verification code", null);
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
            codes.remove(key);
            return result("P00406", "verification code expired", null);
        }
        codes.remove(key);
        Account account = accountsByPhone.get(key);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account();
            account.uid = String.valueOf(nextUid++);
            account.areaCode = areaCode;
            account.phone = phone;
            account.nickname = "user" + account.uid;
            accountsByPhone.put(key, account);
        }
        String cookie = UUID.randomUUID().toString().replace("-", "");
        accountsByCookie.put(cookie, account);
        return result("A00000", "", new JSONObject().put("authcookie", cookie).put("isNewUser", isNew).put("token", ""));
    }

    private JSONObject info(String cookie) throws JSONException {
        Account a = cookie == null ? null : accountsByCookie.get(cookie);
        if (a == null) {
            return result("P00001", "not logged in", null);
        }
        JSONObject user = new JSONObject().put("uid", a.uid).put("nickname", a.nickname)
                .put("phone", mask(a.phone)).put("area_code", a.areaCode).put("gender", a.gender)
                .put("birthday", a.birthday).put("province", a.province).put("city", a.city)
                .put("self_intro", a.selfIntro);
        return result("A00000", "", new JSONObject().put("userinfo", user));
    }

    /** The sports app's cookie for a logged-in account (its data is the cookie itself). */
    private JSONObject sportCookie(String cookie) throws JSONException {
        Account a = cookie == null ? null : accountsByCookie.get(cookie);
        if (a == null) {
            return result("P00001", "not logged in", null);
        }
        String sport = "x" + UUID.randomUUID().toString().replace("-", "");
        accountsByCookie.put(sport, a);
        return new JSONObject().put("code", "A00000").put("msg", "").put("data", sport);
    }

    private synchronized JSONObject updateInfo(Map<String, String> p) throws JSONException {
        Account a = p.get("authcookie") == null ? null : accountsByCookie.get(p.get("authcookie"));
        if (a == null) {
            return result("P00001", "not logged in", null);
        }
        String nickname = p.get("nickname");
        if (nickname != null && !nickname.isEmpty()) {
            if (nickname.length() < 2 || nickname.length() > 32) {
                return result("P00181", "a nickname has 2 to 32 characters", null);
            }
            for (Account other : accountsByPhone.values()) {
                if (other != a && nickname.equals(other.nickname)) {
                    return result("P00600", "nickname taken", null);
                }
            }
            a.nickname = nickname;
        }
        a.selfIntro = keep(p.get("self_intro"), a.selfIntro);
        a.gender = keep(p.get("gender"), a.gender);
        a.birthday = keep(p.get("birthday"), a.birthday);
        a.province = keep(p.get("province"), a.province);
        a.city = keep(p.get("city"), a.city);
        return result("A00000", "", null);
    }

    /** The provinces and their cities that a profile's area is picked from, by code. */
    private static JSONObject areas() throws JSONException {
        return new JSONObject()
                .put("province", new JSONObject().put("11", "北京").put("44", "广东"))
                .put("city", new JSONObject().put("11", new JSONObject().put("0", "北京"))
                        .put("44", new JSONObject().put("4401", "广州").put("4403", "深圳")));
    }

    /** Undoes the app's phone encryption: textbook RSA, m^65537 mod n, in base64. */
    private String decryptPhone(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            BigInteger c = new BigInteger(1, Base64.getDecoder().decode(encrypted));
            byte[] m = c.modPow(privateKey.getPrivateExponent(), modulus).toByteArray();
            return new String(m, StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String keep(String value, String old) {
        return value == null || value.isEmpty() ? old : value;
    }

    private static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String key(String areaCode, String phone) {
        return (areaCode == null || areaCode.isEmpty() ? "86" : areaCode) + ":" + phone;
    }

    private static JSONObject result(String code, String msg, JSONObject data) throws JSONException {
        JSONObject o = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}

// Stand-in for the app's account server: an HTTP server on 127.0.0.1 serving the app's ApiService
// from in-memory accounts, answering {"code", "msg", "data"}. Requests must carry the app's sign;
// no mail is sent, runs read the verification codes with lastCode().
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AccountServer {
    /** The app's Constans.SECRET_STRING, the key of every sign. */
    public static final String SECRET = "this is secret string";
    public static final String NO_LOGIN = "1001", BAD_SIGN = "1003", BAD_PARAM = "1004",
            BAD_CODE = "1005", EMAIL_TAKEN = "1006", BAD_PASSWORD = "1007", NO_ACCOUNT = "1008", BAD_DEVICE = "1009";
    private static final String[] PROFILE_FIELDS = {"nickname", "sex", "birthday", "stature", "weight", "institution"};
    private static final int LIFETIME = 7200;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Object> advertConfig = new LinkedHashMap<>();
    private int requestCount;
    private int nextUid = 100001;

    static class Account {
        String account, email, password, uid, uuid, deviceName;
        final Map<String, String> profile = new LinkedHashMap<>();
        double cash;
    }

    static class Session {
        Account account;
        long expiresAt;
    }

    static class Code {
        String email, code;
        int type;
        long expiresAt;
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private AccountServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Map<String, Object> limit = new LinkedHashMap<>();
        for (String group : new String[]{"onLoad", "onShow", "onError"})
            limit.put(group, Collections.singletonMap("5", Collections.singletonMap("isPreload", 1)));
        advertConfig.put("config", Collections.singletonMap("advertLimit", limit));
    }

    /** Starts a server on the port of the app's base-URL setting ("timeelite.baseUrl", set by the pom). */
    public static AccountServer start() throws IOException {
        AccountServer server = new AccountServer(URI.create(System.getProperty("timeelite.baseUrl")).getPort());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code "mailed" to email, or null. */
    public synchronized String lastCode(String email) {
        return lastCodes.get(email.toLowerCase(Locale.ROOT));
    }

    /** Registers an e-mail account directly; returns its account name (the e-mail). */
    public synchronized String addAccount(String email, String password) {
        Account a = newAccount(email);
        a.email = email;
        a.password = md5(password);
        return a.account;
    }

    public synchronized boolean exists(String account) {
        return find(account) != null;
    }

    /** The md5 of the account's password. */
    public synchronized String passwordMd5(String account) {
        return find(account).password;
    }

    public synchronized String email(String account) {
        return find(account).email;
    }

    /** The account's stored profile, decoded (field -> text). */
    public synchronized Map<String, String> profile(String account) {
        Map<String, String> decoded = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : find(account).profile.entrySet())
            decoded.put(e.getKey(), decode(e.getValue()));
        return decoded;
    }

    /** Stores a profile for the account, encoded as the app uploads it. */
    public synchronized void setProfile(String account, String nickname, int sex, String birthday, int stature, int weight, int institution) {
        Object[] values = {nickname, sex, birthday, stature, weight, institution};
        for (int i = 0; i < PROFILE_FIELDS.length; i++)
            find(account).profile.put(PROFILE_FIELDS[i], Base64.getEncoder().encodeToString(String.valueOf(values[i]).getBytes(StandardCharsets.UTF_8)));
    }

    /** The account of a valid session, or null for an unknown or expired authcode. */
    public synchronized String accountOf(String authcode) {
        Session s = sessions.get(authcode);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s.account.account;
    }

    /** Ends every session of the account; its next logged-in request answers "not logged in". */
    public synchronized void expire(String account) {
        sessions.values().removeIf(s -> s.account.account.equals(account));
    }

    /** The name of the watch bound to the account of email, checked by the @yandex.ru reset. */
    public synchronized void setDeviceName(String email, String deviceName) {
        find(email).deviceName = deviceName;
    }

    public synchronized void setCash(String account, double cash) {
        find(account).cash = cash;
    }

    /** Requests received so far (any path, valid or not). */
    public synchronized int requestCount() {
        return requestCount;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            boolean post = "POST".equals(exchange.getRequestMethod());
            Map<String, String> p = parse(post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery());
            Object data;
            synchronized (this) {
                requestCount++;
                checkSign(p);
                data = route((post ? "POST " : "GET ") + path, p);
            }
            envelope.put("code", "0");
            envelope.put("msg", "ok");
            if (data != null)
                envelope.put("data", data);
        } catch (RuntimeException e) {
            envelope.put("code", e instanceof Fail ? ((Fail) e).code : "500");
            envelope.put("msg", String.valueOf(e.getMessage()));
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String request, Map<String, String> p) {
        switch (request) {
            case "POST user/code":
                return verifyCode(p);
            case "POST user/login": {
                Account a = find(need(p, "account"));
                if (a == null || a.password == null || !a.password.equalsIgnoreCase(need(p, "password")))
                    throw new Fail(BAD_PASSWORD, "The account or password is wrong");
                return login(a, null);
            }
            case "POST user/login/uuid":
                return guestLogin(need(p, "uuid"));
            case "POST user/login/google":
                need(p, "id_token");
                need(p, "client_id");
                return thirdPartyLogin("google_" + need(p, "unionid"), p.get("uuid"));
            case "POST user/login/facebook":
                need(p, "id_token");
                return thirdPartyLogin("facebook_" + need(p, "unionid"), p.get("uuid"));
            case "POST user/login/renew": // the old authcode stays valid until its own expiry
                return login(session(p).account, null);
            case "POST user/register/email":
                return register(p);
            case "POST user/email/bind": {
                Account a = session(p).account;
                String email = need(p, "email");
                if (byEmail(email) != null)
                    throw new Fail(EMAIL_TAKEN, "This e-mail is already registered");
                useCode(p, email, 0);
                a.email = email;
                return null;
            }
            case "POST user/password/forget": {
                String password = newPassword(p);
                Account a = byEmailOrFail(need(p, "email"));
                useCode(p, a.email, 1);
                a.password = password;
                return null;
            }
            case "POST user/password/forget/device": {
                String password = newPassword(p);
                String email = need(p, "email");
                if (!email.toLowerCase(Locale.ROOT).endsWith("@yandex.ru"))
                    throw new Fail(BAD_PARAM, "Only @yandex.ru accounts reset by device name");
                Account a = byEmailOrFail(email);
                if (a.deviceName == null || !a.deviceName.trim().equalsIgnoreCase(need(p, "device_name").trim()))
                    throw new Fail(BAD_DEVICE, "The device name does not match this account's watch");
                a.password = password;
                return null;
            }
            case "GET user/info":
                return new LinkedHashMap<>(session(p).account.profile);
            case "POST user/info": {
                Account a = session(p).account;
                for (String field : PROFILE_FIELDS)
                    decode(need(p, field));
                for (String field : PROFILE_FIELDS)
                    a.profile.put(field, p.get(field));
                return null;
            }
            case "POST member/life":
                session(p);
                need(p, "app_version");
                return null;
            case "GET member/cash":
                return Collections.singletonMap("cashMoney", session(p).account.cash);
            case "GET advert/config":
                return advertConfig;
            default:
                throw new Fail("404", "no such request: " + request);
        }
    }

    private Object verifyCode(Map<String, String> p) {
        String email = need(p, "email");
        String type = need(p, "type");
        if ("0".equals(type) && byEmail(email) != null)
            throw new Fail(EMAIL_TAKEN, "This e-mail is already registered");
        if ("1".equals(type))
            byEmailOrFail(email);
        else if (!"0".equals(type))
            throw new Fail(BAD_PARAM, "Unknown code type " + type);
        Code code = new Code();
        code.email = email;
        code.type = Integer.parseInt(type);
        code.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        code.expiresAt = System.currentTimeMillis() + 10 * 60_000;
        String clientId = hex(16);
        codes.put(clientId, code);
        lastCodes.put(email.toLowerCase(Locale.ROOT), code.code);
        return Collections.singletonMap("client_id", clientId);
    }

    private void useCode(Map<String, String> p, String email, int type) {
        Code c = codes.get(need(p, "client_id"));
        if (c == null || c.type != type || !c.email.equalsIgnoreCase(email) || c.expiresAt < System.currentTimeMillis()
                || !c.code.equals(need(p, "code")))
            throw new Fail(BAD_CODE, "The verification code is wrong or has expired");
        codes.remove(p.get("client_id"));
    }

    private Object register(Map<String, String> p) {
        String password = newPassword(p);
        String email = need(p, "email");
        if (byEmail(email) != null)
            throw new Fail(EMAIL_TAKEN, "This e-mail is already registered");
        useCode(p, email, 0);
        Account a = newAccount(email);
        a.email = email;
        a.password = password;
        a.uuid = p.get("uuid");
        return login(a, null);
    }

    /** The guest account ("tm" + 8 digits) of this uuid, made with a new password the first time. */
    private Object guestLogin(String uuid) {
        for (Account a : accounts)
            if (uuid.equals(a.uuid) && a.account.matches("tm\\d{8}"))
                return login(a, null);
        String name;
        do {
            name = "tm" + String.format(Locale.ROOT, "%08d", random.nextInt(100_000_000));
        } while (find(name) != null);
        String password = hex(4);
        Account a = newAccount(name);
        a.uuid = uuid;
        a.password = md5(password);
        return login(a, password);
    }

    /** name = provider + "_" + the provider's user id. */
    private Object thirdPartyLogin(String name, String uuid) {
        Account a = find(name);
        if (a == null) {
            a = newAccount(name);
            a.uuid = uuid;
        }
        return login(a, null);
    }

    /** Checks password == checkpass (both md5) and returns it. */
    private static String newPassword(Map<String, String> p) {
        String password = need(p, "password");
        if (!password.matches("[0-9a-fA-F]{32}"))
            throw new Fail(BAD_PARAM, "The password is not an md5");
        if (!password.equalsIgnoreCase(need(p, "checkpass")))
            throw new Fail(BAD_PARAM, "The two passwords differ");
        return password.toLowerCase(Locale.ROOT);
    }

    private Map<String, Object> login(Account a, String newPassword) {
        Session s = new Session();
        s.account = a;
        s.expiresAt = System.currentTimeMillis() + LIFETIME * 1000L;
        String authcode = hex(16);
        sessions.put(authcode, s);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authcode", authcode);
        data.put("expires_in", LIFETIME);
        data.put("account", a.account);
        data.put("uid", a.uid);
        if (newPassword != null)
            data.put("password", newPassword);
        return data;
    }

    private Session session(Map<String, String> p) {
        Session s = sessions.get(p.getOrDefault("authcode", ""));
        if (s == null || s.expiresAt < System.currentTimeMillis())
            throw new Fail(NO_LOGIN, "Not logged in");
        return s;
    }

    private void checkSign(Map<String, String> p) {
        need(p, "nonce");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
            if (!"sign".equals(e.getKey()))
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        text.append("secret=").append(SECRET);
        if (!md5(text.toString()).equalsIgnoreCase(p.getOrDefault("sign", "")))
            throw new Fail(BAD_SIGN, "The sign is wrong");
    }

    private Account newAccount(String name) {
        if (find(name) != null)
            throw new Fail(EMAIL_TAKEN, "The account exists");
        Account a = new Account();
        a.account = name;
        a.uid = String.valueOf(nextUid++);
        accounts.add(a);
        return a;
    }

    /** By account name, else by e-mail. */
    private Account find(String key) {
        for (Account a : accounts)
            if (a.account.equalsIgnoreCase(key))
                return a;
        return byEmail(key);
    }

    private Account byEmail(String email) {
        for (Account a : accounts)
            if (email.equalsIgnoreCase(a.email))
                return a;
        return null;
    }

    private Account byEmailOrFail(String email) {
        Account a = byEmail(email);
        if (a == null)
            throw new Fail(NO_ACCOUNT, "No account has this e-mail");
        return a;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty())
            throw new Fail(BAD_PARAM, "Missing " + key);
        return v;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        return params;
    }

    private static String decode(String encoded) {
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(BAD_PARAM, "A profile field is not encoded");
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes)
            s.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        return s.toString();
    }

    static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Serves the app's JSON paths and WeChat's sign-in paths from a single handler. The handler reads
 * the whole body, then picks a branch by path while holding the server's lock. Each answer is
 * wrapped in a code/data/desc envelope.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (the code's http://api.example/...): a small working replacement
 * that listens on 127.0.0.1 only. It answers the paths the app posts to (login, account deletion,
 * backup upload / list / download, invite codes, discount query) from what it is sent, and keeps
 * what it is sent in memory while it runs. It also answers WeChat's sign-in API (/sns/...) for the
 * accounts added with addWeChatAccount. No path makes a user a member: memberStatus stays "0".
 * Start: {@code java -cp target/classes apiserver.ApiServer [port]} (default port 8731), then run
 * the app with {@code -Dapp.server.url=http://127.0.0.1:<port>}.
 */
public final class ApiServer {
    public static final int DEFAULT_PORT = 8731;
    static final String OK = "200";
    static final String NON_MEMBER = "0";

    private final HttpServer http;
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, List<Backup>> backups = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();   // code -> openId of its owner
    private final Map<String, String> invitedBy = new HashMap<>();     // openId -> code it accepted
    private final SecureRandom random = new SecureRandom();
    private Map<String, Object> discount;                               // the running campaign, or null
    private final Map<String, Map<String, Object>> weChatCodes = new HashMap<>();  // sign-in code -> profile
    private final Map<String, Map<String, Object>> weChatTokens = new HashMap<>(); // access token -> profile

    static final class Backup {
        final int orderNo;
        final String createTime;
        final String fileName;
        final byte[] bytes;

        Backup(int orderNo, String createTime, String fileName, byte[] bytes) {
            this.orderNo = orderNo;
            this.createTime = createTime;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    /** The value for the app's setting {@code app.server.url}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * WeChat's side of a sign-in, for the app's WXEntryActivity: the code that WeChat hands the app
     * for this account. /sns/oauth2/access_token turns it into a token and /sns/userinfo gives the
     * profile (the fields of WeChat's answer that WxInfoDto reads).
     */
    public synchronized void addWeChatAccount(String code, String openId, String nickname, String headImgUrl) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("openid", openId);
        profile.put("nickname", nickname);
        profile.put("headimgurl", headImgUrl);
        profile.put("sex", 0);
        weChatCodes.put(code, profile);
    }

    /** Runs a discount campaign: discountQuery answers these values (amounts as text, times as now() writes them). */
    public synchronized void runDiscount(String amt, String discountAmt, String discountDesc, String startTime, String endTime) {
        discount = new LinkedHashMap<>();
        discount.put("amt", amt);
        discount.put("discountAmt", discountAmt);
        discount.put("discountDesc", discountDesc);
        discount.put("discountStartTime", startTime);
        discount.put("discountEndTime", endTime);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("App server stand-in listening on " + server.baseUrl()
                + "  (run the app with -Dapp.server.url=" + server.baseUrl() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Object answer;
        try {
            synchronized (this) {
                if (path.equals("/file/downloadByte")) {
                    Backup backup = findBackup(Json.parse(text(body)));
                    if (backup != null) {
                        send(exchange, 200, "application/octet-stream", backup.bytes);
                        return;
                    }
                    answer = envelope("404", "no such backup", null);
                } else if (path.startsWith("/sns/")) {
                    answer = weChat(path, exchange.getRequestURI().getQuery());
                } else if (path.equals("/file/upload")) {
                    answer = upload(Multipart.parse(body, contentType));
                } else {
                    answer = route(path, Json.parse(text(body)));
                }
            }
        } catch (IllegalArgumentException e) {
            answer = envelope("400", e.getMessage(), null);
        }
        if (answer == null) {
            send(exchange, 404, "application/json;charset=UTF-8",
                    Json.write(envelope("404", "not served: " + path, null)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json;charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String path, Map<String, Object> request) {
        switch (path) {
            case "/user/login":
                return login(request);
            case "/user/acctCancel":
                return cancelAccount(request);
            case "/file/download":
                return download(request);
            case "/invitation/invite":
                return invite(request);
            case "/activity/discountQuery":
                return discountQuery(request);
            default:
                return null;
        }
    }

    private Map<String, Object> login(Map<String, Object> request) {
        String openId = require(request, "openId");
        Map<String, Object> user = users.get(openId);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("openId", openId);
            user.put("memberStatus", NON_MEMBER);
            users.put(openId, user);
        }
        for (String key : new String[]{"nickName", "headImgUrl"}) {
            if (request.get(key) != null) {
                user.put(key, String.valueOf(request.get(key)));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("memberStatus", user.get("memberStatus"));
        data.put("openId", openId);
        return envelope(OK, "login ok", data);
    }

    private Map<String, Object> cancelAccount(Map<String, Object> request) {
        String openId = require(request, "openId");
        if (users.remove(openId) == null) {
            return envelope("404", "no such user", null);
        }
        backups.remove(openId);
        inviteCodes.values().remove(openId);
        invitedBy.remove(openId);
        return envelope(OK, "account deleted", null);
    }

    private Map<String, Object> upload(Map<String, Multipart.Part> parts) {
        Multipart.Part openIdPart = parts.get("openId");
        Multipart.Part file = parts.get("file");
        if (openIdPart == null || file == null) {
            throw new IllegalArgumentException("openId and file are required");
        }
        String openId = openIdPart.text();
        if (!users.containsKey(openId)) {
            return envelope("401", "not logged in", null);
        }
        List<Backup> list = backups.computeIfAbsent(openId, k -> new ArrayList<>());
        int orderNo = list.isEmpty() ? 1 : list.get(0).orderNo + 1;
        list.add(0, new Backup(orderNo, now(), file.fileName, file.bytes));
        return envelope(OK, "upload ok", fileList(openId, list, false));
    }

    private Map<String, Object> download(Map<String, Object> request) {
        String openId = require(request, "openId");
        if (!users.containsKey(openId)) {
            return envelope("401", "not logged in", null);
        }
        List<Backup> list = backups.getOrDefault(openId, new ArrayList<>());
        if (!Boolean.TRUE.equals(request.get("downloadFlag"))) {
            return envelope(OK, "backup list", fileList(openId, list, false));
        }
        Backup backup = findBackup(request);
        if (backup == null) {
            return envelope("404", "no such backup", null);
        }
        List<Backup> one = new ArrayList<>();
        one.add(backup);
        return envelope(OK, "backup", fileList(openId, one, true));
    }

    private Backup findBackup(Map<String, Object> request) {
        String openId = require(request, "openId");
        Object orderNo = request.get("orderNo");
        for (Backup backup : backups.getOrDefault(openId, new ArrayList<>())) {
            if (orderNo instanceof Number && ((Number) orderNo).intValue() == backup.orderNo) {
                return backup;
            }
        }
        return null;
    }

    private Map<String, Object> invite(Map<String, Object> request) {
        String openId = require(request, "openId");
        if (!users.containsKey(openId)) {
            return envelope("401", "not logged in", null);
        }
        String code = codeOf(openId);
        Object given = request.get("invitationCode");
        String desc = "invite info";
        if (given != null && !String.valueOf(given).isEmpty()) {
            String owner = inviteCodes.get(String.valueOf(given).trim().toUpperCase());
            if (owner == null) {
                return envelope("404", "no such invitation code", null);
            } else if (owner.equals(openId)) {
                return envelope("409", "own invitation code", null);
            } else if (invitedBy.containsKey(openId)) {
                return envelope("409", "an invitation was already accepted", null);
            }
            invitedBy.put(openId, String.valueOf(given).trim().toUpperCase());
            desc = "invitation accepted";
        }
        List<Object> invited = new ArrayList<>();
        for (Map.Entry<String, String> entry : invitedBy.entrySet()) {
            if (entry.getValue().equals(code)) {
                invited.add(entry.getKey());
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invitationCode", code);
        data.put("invitationCount", invited.size());
        data.put("invitationList", invited);
        data.put("memberStatus", users.get(openId).get("memberStatus"));
        data.put("openId", openId);
        data.put("serverTime", now());
        return envelope(OK, desc, data);
    }

    /** WeChat's API as WXEntryActivity calls it; an unknown code or token gets WeChat's error. */
    private Object weChat(String path, String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> profile = null;
        if (path.equals("/sns/oauth2/access_token")) {
            // Only the code parameter is read here. The appid, secret and grant_type parameters
            // are ignored, whereas WeChat's own endpoint checks them. As with WeChat, a code works
            // once, since it is removed.
            profile = weChatCodes.remove(String.valueOf(params.get("code")));
            if (profile != null) {
                String token = Long.toHexString(random.nextLong());
                // The token is kept until the server stops, unlike WeChat, where it lapses after
                // the expires_in seconds sent back. No refresh_token is returned either, unlike
                // WeChat's answer.
                weChatTokens.put(token, profile);
                answer.put("access_token", token);
                answer.put("expires_in", 7200);
                answer.put("openid", profile.get("openid"));
                answer.put("scope", "snsapi_userinfo");
                return answer;
            }
        } else if (path.equals("/sns/userinfo")) {
            profile = weChatTokens.get(String.valueOf(params.get("access_token")));
            if (profile != null && profile.get("openid").equals(params.get("openid"))) {
                return profile;
            }
        }
        answer.put("errcode", 40029);
        answer.put("errmsg", "invalid code or token");
        return answer;
    }

    /**
     * The answer carries the user's state and the time, and the campaign's values while one runs
     * (runDiscount); until then no discount runs.
     */
    private Map<String, Object> discountQuery(Map<String, Object> request) {
        String openId = require(request, "openId");
        Map<String, Object> user = users.get(openId);
        Map<String, Object> data = new LinkedHashMap<>();
        if (discount != null) {
            data.putAll(discount);
        }
        data.put("memberStatus", user != null ? user.get("memberStatus") : NON_MEMBER);
        data.put("openId", openId);
        data.put("serverTime", now());
        return envelope(OK, discount != null ? "discount running" : "no discount running", data);
    }

    private String codeOf(String openId) {
        for (Map.Entry<String, String> entry : inviteCodes.entrySet()) {
            if (entry.getValue().equals(openId)) {
                return entry.getKey();
            }
        }
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            code = sb.toString();
        } while (inviteCodes.containsKey(code));
        inviteCodes.put(code, openId);
        return code;
    }

    private static Map<String, Object> fileList(String openId, List<Backup> list, boolean withFile) {
        List<Object> infos = new ArrayList<>();
        for (Backup backup : list) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("createTime", backup.createTime);
            info.put("file", withFile ? Base64.getEncoder().encodeToString(backup.bytes) : backup.fileName);
            info.put("orderNo", backup.orderNo);
            infos.add(info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileInfoList", infos);
        data.put("openId", openId);
        return data;
    }

    private static String require(Map<String, Object> request, String key) {
        Object value = request.get(key);
        if (value == null || String.valueOf(value).isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return String.valueOf(value);
    }

    private static Map<String, Object> envelope(String code, String desc, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("data", data);
        map.put("desc", desc);
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package stubserver;

// Stand-in for the app's backend (serviceAPI/*ApiService), the SMS code service the Mob SMS stand-in asks,
// the firmware files and the music catalogue. Plain JDK HttpServer and Gson; all state lives in memory.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final List<String> THIRD_PARTY = Arrays.asList("QQ", "WeChat", "microBlog");
    private static final String[] PROFILE_KEYS = {"height", "weight", "country", "province", "city", "sex", "disease"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final long startTime = System.currentTimeMillis();
    private final Map<String, User> users = new LinkedHashMap<>();         // userCode -> user
    private final Map<String, String> tokens = new HashMap<>();            // overAllToken -> userCode
    private final Map<String, String> issuedCodes = new HashMap<>();       // phone -> last SMS code
    private final Map<String, String> validCodes = new HashMap<>();        // phone -> code not used yet
    private final Map<String, JsonObject> rules = new LinkedHashMap<>();   // gid -> rule
    private final Map<String, byte[]> files = new HashMap<>();             // path -> content
    private int nextUser = 10001;
    private int nextGid = 1;
    private int nextFile = 1;
    private int newestFirmware = 4;

    private static class User {
        String userCode, uid, userType, userId, psw;
        JsonElement birthday;
        final Map<String, String> profile = new LinkedHashMap<>();
    }

    private StubServer(int port) throws IOException {
        for (String[] t : Media.TRACKS) {
            files.put("music/" + t[2] + ".mp3", Media.mp3(Integer.parseInt(t[3])));
            files.put("music/" + t[2] + ".png", Media.png(96, Integer.parseInt(t[4], 16)));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + server.url());
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued for the phone, or null. */
    public synchronized String smsCode(String phone) {
        return issuedCodes.get(phone);
    }

    /** Sets the firmware number (last part of the version) of the newest firmware the server offers. */
    public synchronized void setNewestFirmware(int firmware) {
        newestFirmware = firmware;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host + "/";
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] data;
                synchronized (this) {
                    data = "config/music.conf".equals(path) ? gson.toJson(musicConf(base)).getBytes(StandardCharsets.UTF_8)
                            : files.get(path);
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), data);
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Object answer;
            synchronized (this) {
                answer = post(path, body, ex.getRequestHeaders().getFirst("Content-Type"), base);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object post(String path, byte[] body, String contentType, String base) {
        if ("fileTransmit/updateUserImgUrl".equals(path)) {
            return uploadAvatar(multipart(body, contentType), base);
        }
        JsonElement json;
        try {
            json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
        } catch (RuntimeException e) {
            json = null;
        }
        JsonObject b = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "sms/sendCode": return sendCode(b);
            case "user/getLoginInfo": return login(b);
            case "user/insertUser": return register(b);
            case "user/seekPsw": return seekPsw(b);
            case "user/updatePsw": return updatePsw(b);
            case "user/getUserInfo": return userInfo(b);
            case "user/updateUserInfo": return updateUserInfo(b);
            case "user/updateNickname": return updateNickname(b);
            case "fileTransmit/getUserImgUrl": return avatar(b);
            case "fileTransmit/fetchNewestFirmwareInfo": return firmwareInfo(b, base);
            case "schedule/userRuleList": return userRuleList(b);
            case "schedule/setScheduleTask": return setScheduleTask(b);
            case "schedule/removeUserRule": return removeUserRule(json);
            case "schedule/enableOrDisable": return enableOrDisable(b);
            case "schedule/fetchUserScheduleRule": return fetchUserScheduleRule(b);
            case "schedule/hasSetPhysiCycle": return hasSetPhysiCycle(b);
            default: return null;
        }
    }

    // ---- SMS codes and users ----

    private JsonObject sendCode(JsonObject b) {
        String phone = str(b, "phone"), zone = str(b, "zone");
        boolean valid = zone.isEmpty() || "86".equals(zone) ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!valid) {
            return obj("result", "400", "description", phone.isEmpty() ? "phone is empty" : "invalid phone number: " + phone);
        }
        String code = String.format("%04d", random.nextInt(10000));
        issuedCodes.put(phone, code);
        validCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return obj("result", "100");
    }

    /** True when the code is the unused one issued for the phone; it is used up then. */
    private boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(validCodes.get(phone))) {
            return false;
        }
        validCodes.remove(phone);
        return true;
    }

    private User find(String userType, String userId) {
        for (User u : users.values()) {
            if (u.userType.equals(userType) && u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String userType, String userId, String psw) {
        User u = new User();
        u.userCode = String.valueOf(nextUser++);
        u.uid = UUID.randomUUID().toString();
        u.userType = userType;
        u.userId = userId;
        u.psw = psw;
        u.profile.put("nickname", "phone".equals(userType) ? userId : userType + u.userCode);
        u.profile.put("sex", "男");
        for (String k : new String[]{"height", "weight", "country", "province", "city"}) {
            u.profile.put(k, "");
        }
        u.profile.put("disease", "N");
        u.profile.put("avatar", "");
        users.put(u.userCode, u);
        return u;
    }

    /** A "100" answer with a new session token. */
    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userCode);
        return obj("result", "100", "userCode", u.userCode, "uid", u.uid, "overAllToken", token);
    }

    private JsonObject login(JsonObject b) {
        String type = str(b, "userType"), id = str(b, "userId"), psw = str(b, "psw");
        if (str(b, "belongCompany").isEmpty() || str(b, "areaCode").isEmpty() || type.isEmpty() || id.isEmpty()
                || ("phone".equals(type) && psw.isEmpty())) {
            return obj("result", "400");
        }
        User u = find(type, id);
        if ("phone".equals(type)) {
            return u == null ? obj("result", "404") : !u.psw.equals(psw) ? obj("result", "200") : session(u);
        }
        if (!THIRD_PARTY.contains(type)) {
            return obj("result", "203");
        }
        return session(u != null ? u : newUser(type, id, ""));
    }

    private JsonObject register(JsonObject b) {
        String id = str(b, "userId"), psw = str(b, "psw");
        String result = str(b, "belongCompany").isEmpty() ? "400" : !"phone".equals(str(b, "userType")) ? "401"
                : id.isEmpty() ? "402" : psw.isEmpty() ? "403" : str(b, "areaCode").isEmpty() ? "404"
                : find("phone", id) != null ? "303" : !useCode(id, str(b, "authcode")) ? "300" : null;
        return result != null ? obj("result", result) : session(newUser("phone", id, psw));
    }

    private JsonObject seekPsw(JsonObject b) {
        String id = str(b, "userId"), psw = str(b, "psw"), code = str(b, "authcode");
        User u = find("phone", id);
        String result = !"phone".equals(str(b, "userType")) ? "400" : id.isEmpty() ? "401" : code.isEmpty() ? "402"
                : psw.isEmpty() ? "403" : str(b, "belongCompany").isEmpty() ? "405" : str(b, "areaCode").isEmpty() ? "406"
                : u == null ? "404" : !useCode(id, code) ? "300" : null;
        if (result != null) {
            return obj("result", result);
        }
        u.psw = psw;
        return session(u);
    }

    private JsonObject updatePsw(JsonObject b) {
        String id = str(b, "userId"), code = str(b, "authcode"), userCode = str(b, "userCode");
        User u = users.get(userCode);
        String result = !"phone".equals(str(b, "userType")) ? "400" : id.isEmpty() ? "401" : userCode.isEmpty() ? "402"
                : str(b, "psw").isEmpty() ? "403" : code.isEmpty() ? "405" : str(b, "areaCode").isEmpty() ? "406"
                : str(b, "overAllToken").isEmpty() ? "407" : u == null || !u.userId.equals(id) ? "404"
                : !userCode.equals(tokens.get(str(b, "overAllToken"))) ? "302" : !useCode(id, code) ? "300" : null;
        if (result == null) {
            u.psw = str(b, "psw");
        }
        return obj("result", result == null ? "100" : result);
    }

    // ---- profile and avatar ----

    /** Checks userCode and overAllToken: null when they match, else "402", "407", "404" or "302". */
    private String check(String userCode, String token) {
        return userCode.isEmpty() ? "402" : token.isEmpty() ? "407" : !users.containsKey(userCode) ? "404"
                : !userCode.equals(tokens.get(token)) ? "302" : null;
    }

    private String check(JsonObject b) {
        return check(str(b, "userCode"), str(b, "overAllToken"));
    }

    private JsonObject userInfo(JsonObject b) {
        String err = check(b);
        if (err != null) {
            return obj("result", err, "sex", "", "disease", "");
        }
        User u = users.get(str(b, "userCode"));
        JsonObject o = obj("result", "100");
        for (Map.Entry<String, String> e : u.profile.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        if (u.birthday != null) {
            o.add("birthday", u.birthday);
        }
        return o;
    }

    private JsonObject updateUserInfo(JsonObject b) {
        String err = check(b);
        if (err != null) {
            return obj("result", err);
        }
        User u = users.get(str(b, "userCode"));
        for (String k : PROFILE_KEYS) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                u.profile.put(k, str(b, k));
            }
        }
        if (b.has("birthday") && b.get("birthday").isJsonPrimitive()) {
            u.birthday = b.get("birthday");
        }
        return obj("result", "100");
    }

    private JsonObject updateNickname(JsonObject b) {
        String err = check(b);
        if (err == null && b.has("nickname") && !b.get("nickname").isJsonNull()) {
            users.get(str(b, "userCode")).profile.put("nickname", str(b, "nickname"));
        }
        return obj("result", err == null ? "100" : err);
    }

    private JsonObject avatar(JsonObject b) {
        String err = check(b);
        return obj("avatar", err != null ? err : users.get(str(b, "userCode")).profile.get("avatar"));
    }

    private JsonObject uploadAvatar(Map<String, Part> parts, String base) {
        String userCode = text(parts.get("userCode")), err = check(userCode, text(parts.get("overAllToken")));
        if ("404".equals(err)) {
            err = "302"; // the upload answer has no "404": a token of no user is a wrong token
        }
        Part file = parts.get("file");
        if (err == null && (file == null || file.data.length == 0)) {
            err = "205";
        }
        if (err != null) {
            return obj("avatar", err);
        }
        String name = file.filename == null ? "" : file.filename.toLowerCase();
        String path = "files/avatar/" + userCode + "-" + nextFile++ + (name.endsWith(".png") ? ".png" : ".jpg");
        files.put(path, file.data);
        users.get(userCode).profile.put("avatar", base + path);
        return obj("avatar", base + path);
    }

    // ---- schedule rules ----

    private static JsonObject reply(String code) {
        String message = "0".equals(code) ? "success" : "302".equals(code) ? "token is wrong or expired"
                : "402".equals(code) ? "userCode is empty" : "404".equals(code) ? "not found"
                : "407".equals(code) ? "token is empty" : "invalid request";
        return obj("code", code, "message", message);
    }

    private boolean hasSet(String userCode) {
        for (JsonObject r : rules.values()) {
            if (userCode.equals(str(r, "userCode")) && num(r, "physiCycle") == 1) {
                return true;
            }
        }
        return false;
    }

    private JsonObject userRuleList(JsonObject b) {
        String err = check(b);
        if (err != null) {
            return reply(err);
        }
        String userCode = str(b, "userCode");
        JsonArray list = new JsonArray();
        for (JsonObject r : rules.values()) {
            if (userCode.equals(str(r, "userCode"))) {
                list.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasSet", hasSet(userCode));
        data.add("userRuleList", list);
        JsonObject o = reply("0");
        o.add("data", data);
        return o;
    }

    /** Creates a rule when gid is absent, else updates it. A user has at most one physiology rule (physiCycle 1). */
    private JsonObject setScheduleTask(JsonObject b) {
        String err = check(b);
        if (err != null) {
            return reply(err);
        }
        String userCode = str(b, "userCode"), gid = str(b, "gid");
        if (!str(b, "cronTime").matches("([01]\\d|2[0-3]):[0-5]\\d") || num(b, "shakeMode") < 1
                || (num(b, "device") != 1 && num(b, "device") != 2)) {
            return reply("400");
        }
        JsonObject old = rules.get(gid);
        if (gid.isEmpty() && num(b, "physiCycle") == 1) {
            for (JsonObject r : rules.values()) {
                if (userCode.equals(str(r, "userCode")) && num(r, "physiCycle") == 1) {
                    old = r;
                    gid = str(r, "gid");
                }
            }
        } else if (!gid.isEmpty() && (old == null || !userCode.equals(str(old, "userCode")))) {
            return reply("404");
        }
        JsonObject rule = b.deepCopy();
        rule.remove("overAllToken");
        if (gid.isEmpty()) {
            gid = String.valueOf(nextGid++);
        }
        rule.addProperty("gid", gid);
        rule.addProperty("userId", users.get(userCode).userId);
        rule.addProperty("createUser", old == null ? userCode : str(old, "createUser"));
        rule.addProperty("updateUser", userCode);
        rule.addProperty("isDelete", false);
        rules.put(gid, rule);
        return reply("0");
    }

    private JsonObject removeUserRule(JsonElement json) {
        if (json == null || !json.isJsonArray()) {
            return reply("400");
        }
        List<String> gids = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) {
            String gid = e.isJsonObject() ? str(e.getAsJsonObject(), "gid") : "";
            if (!rules.containsKey(gid)) {
                return reply("404");
            }
            gids.add(gid);
        }
        for (String gid : gids) {
            rules.remove(gid);
        }
        return reply("0");
    }

    private JsonObject enableOrDisable(JsonObject b) {
        JsonObject rule = rules.get(str(b, "gid"));
        int flag = num(b, "enableFlag");
        if (rule == null) {
            return reply("404");
        }
        if (flag != 0 && flag != 1) {
            return reply("400");
        }
        rule.addProperty("enableFlag", flag);
        return reply("0");
    }

    /** The rule id may come as "gid" or "ruleKey". */
    private JsonObject fetchUserScheduleRule(JsonObject b) {
        String gid = b.has("gid") ? str(b, "gid") : str(b, "ruleKey"), userCode = str(b, "userCode");
        JsonObject rule = rules.get(gid);
        if (rule == null || (!userCode.isEmpty() && !userCode.equals(str(rule, "userCode")))) {
            return reply("404");
        }
        JsonObject o = reply("0");
        o.add("data", rule);
        return o;
    }

    private JsonObject hasSetPhysiCycle(JsonObject b) {
        String err = check(b);
        if (err != null) {
            return reply(err);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasSet", hasSet(str(b, "userCode")));
        JsonObject o = reply("0");
        o.add("data", data);
        return o;
    }

    // ---- firmware and music ----

    /** The newest firmware of the device's product and hardware: its own version or the server's newer one. */
    private JsonObject firmwareInfo(JsonObject b, String base) {
        String[] keys = {"belongCompany", "productType", "productSeries", "hardware", "firmware"};
        StringBuilder version = new StringBuilder();
        int firmware;
        try {
            for (int i = 0; i < 4; i++) {
                version.append(Integer.parseInt(str(b, keys[i]))).append('.');
            }
            firmware = Math.max(Integer.parseInt(str(b, "firmware")), newestFirmware);
        } catch (NumberFormatException e) {
            return obj("result", "400");
        }
        version.append(firmware);
        String path = "files/firmware/" + version + ".zip";
        byte[] zip = files.get(path);
        if (zip == null) {
            zip = Media.firmwareZip(version.toString());
            files.put(path, zip);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", firmware);
        for (int i = 0; i < 4; i++) {
            o.addProperty(keys[i], str(b, keys[i]));
        }
        o.addProperty("firmware", String.valueOf(firmware));
        o.addProperty("downloadUrl", base + path);
        o.addProperty("updateDate", startTime);
        o.addProperty("upgradeDesc", "固件 " + version + "：提升连接稳定性");
        o.addProperty("otaVersion", version.toString());
        o.addProperty("otaSize", (zip.length + 1023) / 1024);
        o.addProperty("releaseStatus", 1);
        o.addProperty("mustUpgrade", 0);
        o.addProperty("result", "100");
        o.addProperty("fileUrl", base + path);
        return o;
    }

    private JsonArray musicConf(String base) {
        Map<String, JsonArray> categories = new LinkedHashMap<>();
        for (String[] t : Media.TRACKS) {
            if (!categories.containsKey(t[0])) {
                categories.put(t[0], new JsonArray());
            }
            JsonObject item = obj("name", t[1], "url", t[2] + ".mp3", "image", t[2] + ".png");
            item.addProperty("duration", Media.DURATION_MS);
            categories.get(t[0]).add(item);
        }
        JsonArray conf = new JsonArray();
        for (Map.Entry<String, JsonArray> e : categories.entrySet()) {
            JsonObject c = obj("musicType", e.getKey(), "rootUrl", base + "music/");
            c.add("musicList", e.getValue());
            conf.add(c);
        }
        return conf;
    }

    // ---- helpers ----

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive() || !((JsonPrimitive) e).isNumber()) {
            return -1;
        }
        return e.getAsInt();
    }

    private static String contentType(String path) {
        return path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".zip") ? "application/zip"
                : "application/json; charset=UTF-8";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- multipart/form-data ----

    private static class Part {
        String filename;
        byte[] data;
    }

    private static String text(Part p) {
        return p == null ? "" : new String(p.data, StandardCharsets.UTF_8).trim();
    }

    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] text = new byte[body.length + 2];   // leading CRLF so the first delimiter looks like the others
        text[0] = '\r';
        text[1] = '\n';
        System.arraycopy(body, 0, text, 2, body.length);
        int pos = indexOf(text, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int head = indexOf(text, headEnd, start);
            int next = head < 0 ? -1 : indexOf(text, delimiter, head + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(text, start, head - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                Part p = new Part();
                p.filename = filename.find() ? filename.group(1) : null;
                p.data = Arrays.copyOfRange(text, head + 4, next);
                parts.put(name.group(1), p);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

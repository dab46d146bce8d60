// Stand-in for Mob SMSSDK's SMSSDK: asks the server stand-in (BuildConfig.SERVER_URL + "sms/sendCode") to issue a code
// for the phone, then reports to every registered handler: RESULT_COMPLETE, or a Throwable whose message is
// {"status":..,"detail":..}.
package cn.smssdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarotec.magnetictherapy.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Mob's SDK, the code is requested from the app's own server on a new thread named SMSSDK.
 * A result of "100" counts as success and reports Boolean.FALSE; any other result, or any
 * exception, reports RESULT_ERROR to each handler registered at that moment.
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    private static final List<EventHandler> sHandlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) sHandlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        sHandlers.clear();
    }

    public static void getVerificationCode(final String country, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                Object data;
                try {
                    JsonObject body = new JsonObject();
                    body.addProperty("phone", phone);
                    body.addProperty("zone", country);
                    JsonObject answer = post(BuildConfig.SERVER_URL + "sms/sendCode", body.toString());
                    String code = answer.has("result") ? answer.get("result").getAsString() : "";
                    if ("100".equals(code)) {
                        result = RESULT_COMPLETE;
                        data = Boolean.FALSE;
                    } else {
                        JsonObject state = new JsonObject();
                        state.addProperty("status", status(code));
                        state.addProperty("detail", answer.has("description") ? answer.get("description").getAsString() : code);
                        result = RESULT_ERROR;
                        data = new Throwable(state.toString());
                    }
                } catch (Exception e) {
                    result = RESULT_ERROR;
                    data = new Exception(e.toString(), e); // never an empty message: callers parse it
                }
                for (EventHandler h : sHandlers) h.afterEvent(EventHandler.EVENT_GET_VERIFICATION_CODE, result, data);
            }
        }, "SMSSDK").start();
    }

    /** The server's numeric result when it is a Mob-style status (4xx-6xx), else 400 "invalid request". */
    private static int status(String code) {
        try {
            int n = Integer.parseInt(code);
            // For example, "603" stays 603, while "200" or "abc" becomes 400.
            return n >= 400 && n < 700 ? n : 400;
        } catch (NumberFormatException e) {
            return 400;
        }
    }

    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) throw new java.io.IOException("HTTP " + c.getResponseCode());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            return new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }
}

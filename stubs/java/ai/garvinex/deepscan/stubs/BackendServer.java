// Stands in for the app's backend server (the host that s_r_base names), which can't be had: a small
// HTTP server on this machine, started in-process by the start and the tests. It learns its address,
// paths, form field names, method and date format from the app's own encoded strings (through
// ResourceDecoder) and answers each request from what it carries. The files it serves are the
// placeholders in stubs/backend.
package ai.garvinex.deepscan.stubs;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.common.AesCbcCipher;
import ai.garvinex.deepscan.mobile.common.Base64;
import ai.garvinex.deepscan.mobile.common.ResourceDecoder;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    /** Name of the thread that keeps the server; each Robolectric sandbox loads this class anew. */
    private static final String THREAD_NAME = "BackendServer";
    private static final Path FILES = Paths.get(System.getProperty("user.dir"), "stubs", "backend");
    private static final String MODEL_FILE = "model.tflite";
    private static final String APK_FILE = "update.apk";

    private static BackendServer instance;

    private final HttpServer server;
    private final Thread keeper;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final String packageName;
    private final String key;
    private final String charset;
    private final String method;
    private final String dateFormat;
    private final String[] fields = new String[5];
    private volatile String newestVersion = "2.0.4";
    private volatile String lastReport;

    private interface Answer {
        byte[] answer(HttpExchange exchange) throws Exception;
    }

    private BackendServer(Context context) throws IOException {
        ResourceDecoder decoder = ResourceDecoder.getInstance(context);
        packageName = context.getPackageName();
        key = new Base64().fetchEncodeType();
        charset = context.getString(R.string.charset);
        method = decoder.getDecodedString(R.string.e_method);
        dateFormat = decoder.getDecodedString(R.string.e_date_format);
        int[] fieldIds = {R.string.e_p1, R.string.e_p2, R.string.e_p3, R.string.e_p4, R.string.e_p5};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = decoder.getDecodedString(fieldIds[i]);
        }

        URI base = URI.create(decoder.getDecodedString(R.string.s_r_base));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(base.getHost()), base.getPort()), 0);
        serve(base.getPath() + decoder.getDecodedString(R.string.a_v_call), method, this::answerModel);
        serve(base.getPath() + decoder.getDecodedString(R.string.a_v_get), "GET", this::answerVersion);
        serve(base.getPath() + decoder.getDecodedString(R.string.a_v_updateBeta), method, this::answerApk);
        serve(base.getPath() + decoder.getDecodedString(R.string.a_er_put), method, this::takeReport);

        keeper = new Thread(this::keep, THREAD_NAME);
        keeper.setDaemon(true);
    }

    /** Starts the one server, first stopping one that another class loader started. */
    public static synchronized BackendServer start(Context context) throws IOException {
        if (instance != null && instance.keeper.isAlive()) {
            return instance;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (THREAD_NAME.equals(thread.getName())) {
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        instance = new BackendServer(context);
        instance.server.start();
        instance.keeper.start();
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.keeper.interrupt();
            try {
                instance.stopped.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            instance = null;
        }
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    /** The last error report taken (its JSON text), or null. */
    public String getLastReport() {
        return lastReport;
    }

    /** Keeps the server until this thread is interrupted. */
    private void keep() {
        try {
            new CountDownLatch(1).await();
        } catch (InterruptedException e) {
            server.stop(0);
            stopped.countDown();
        }
    }

    private void serve(String path, String requestMethod, Answer answer) {
        server.createContext(path, exchange -> {
            int status = 200;
            byte[] body;
            try {
                if (!path.equals(exchange.getRequestURI().getPath())) {
                    status = 404;
                    body = "Not found".getBytes(StandardCharsets.UTF_8);
                } else if (!requestMethod.equals(exchange.getRequestMethod())) {
                    status = 405;
                    body = "Method not allowed".getBytes(StandardCharsets.UTF_8);
                } else {
                    body = answer.answer(exchange);
                }
            } catch (Exception e) {
                status = 400;
                body = e.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    /** a_v_call: the detection model, AES/ECB encrypted with the app key's bytes. */
    private byte[] answerModel(HttpExchange exchange) throws Exception {
        Map<String, String> form = readRequest(exchange, 5);
        require("N".equals(form.get(fields[3])), fields[3]);
        require(packageName.equals(new JSONObject(form.get(fields[4])).getString("appId")), fields[4]);

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return cipher.doFinal(Files.readAllBytes(FILES.resolve(MODEL_FILE)));
    }

    /** a_v_get: the newest version, for the package named in d. */
    private byte[] answerVersion(HttpExchange exchange) throws Exception {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        require(packageName.equals(decrypt(query.get("d"))), "d");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        return new JSONObject().put("version", newestVersion).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** a_v_updateBeta: the APK file. */
    private byte[] answerApk(HttpExchange exchange) throws Exception {
        readRequest(exchange, 3);
        return Files.readAllBytes(FILES.resolve(APK_FILE));
    }

    /** a_er_put: keeps the report sent in d. */
    private byte[] takeReport(HttpExchange exchange) throws Exception {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), charset));
        JSONObject report = new JSONObject(decrypt(form.get("d")));
        require(packageName.equals(report.getString("appId")), "d");
        lastReport = report.toString();
        return "OK".getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads the first count form fields, decrypted, and checks the three every request carries:
     * the package name, the device id and the date.
     */
    private Map<String, String> readRequest(HttpExchange exchange, int count) throws Exception {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), charset));
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < count; i++) {
            values.put(fields[i], decrypt(form.get(fields[i])));
        }
        require(packageName.equals(values.get(fields[0])), fields[0]);
        require(!values.get(fields[1]).isEmpty(), fields[1]);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        format.setLenient(false);
        format.parse(values.get(fields[2]));
        return values;
    }

    private Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : (text == null ? "" : text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), charset),
                        URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
        return form;
    }

    private String decrypt(String value) throws Exception {
        require(value != null, "missing field");
        AesCbcCipher.setKey(key);
        return AesCbcCipher.decrypt(value);
    }

    private static void require(boolean condition, String what) {
        if (!condition) {
            throw new IllegalArgumentException("Invalid " + what);
        }
    }
}

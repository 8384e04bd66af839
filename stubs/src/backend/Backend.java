/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1
 * (JDK's com.sun.net.httpserver). Every request is a form POST with a `type` field and is
 * answered {"error":0,"result":...} or {"error":1,"result":"message"}. On the transaction address
 * (/trans) and the cashing link (/points) type, id, api_key and offer_id come encrypted, as the
 * app's Security.MCrypt writes them; on every other address they come plain. A request in the
 * other form is refused. Requests without a type are routed by their path (the payment
 * checksum, the images). The catalogue (offers, stores, coupons, plans, FAQ, premium settings,
 * terms, cipher iv/key) is read from the JSON files of stubs/data, one section per file; users
 * and what they do are kept in memory for the run.
 * The request types live in the *Api classes beside this one, one per part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class Backend {

    /** Answers one request; returns the "result" (Gson-serialised), byte[] for an image. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Sent as its own JSON, without the {"error","result"} wrapper (the payment checksum's answer). */
    public static class Raw {
        public final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** Answered as {"error":1,"result":message}. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /** The addresses whose type, id, api_key and offer_id come encrypted. */
    static final Set<String> ENCRYPTED = Set.of("/trans", "/points");

    /** One request: its path and form fields. */
    public class Req {
        public final String path;
        public final Map<String, String> p;

        Req(String path, Map<String, String> p) {
            this.path = path;
            this.p = p;
        }

        public String get(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }

        /** A field in its address's form: decrypted on an ENCRYPTED address (refused when it isn't encrypted), else as sent. */
        public String plain(String name) throws Refused {
            if (!ENCRYPTED.contains(path)) {
                return get(name);
            }
            String v = dec(get(name));
            if (v == null) {
                throw new Refused("Invalid request");
            }
            return v;
        }

        /** The user that id and api_key name; refused when they don't match one. */
        public User user() throws Refused {
            User u = users.get(plain("id"));
            if (u == null || !u.apiKey.equals(plain("api_key"))) {
                throw new Refused("Invalid user");
            }
            return u;
        }
    }

    /** What the server keeps of a user. */
    public static class User {
        public String id, apiKey, accountId, mobile, email, state, fbToken, referralCode, referredBy;
        public String status = "active";
        public double wallet;
        public int points;
        public String lastCashDate = "";
        public final List<Map<String, Object>> walletHistory = new ArrayList<>();
        public final List<Map<String, Object>> pointsHistory = new ArrayList<>();
        public final List<Map<String, Object>> orders = new ArrayList<>();
        public final List<Map<String, Object>> recharges = new ArrayList<>();
        public final List<Map<String, Object>> support = new ArrayList<>();
        public final Set<String> startedOffers = new LinkedHashSet<>();
        public final Set<String> doneOffers = new LinkedHashSet<>();
        public final Map<String, Object> extra = new HashMap<>();
    }

    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final JsonObject data = new JsonObject();
    public final Gson gson = new Gson();
    private final HttpServer server;

    public Backend(int port, File dataDir) throws IOException {
        File[] files = dataDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    data.add(f.getName().replace(".json", ""), JsonParser.parseString(text));
                }
            }
        }
        AccountApi.register(this);
        HomeApi.register(this);
        OfferApi.register(this);
        MoneyApi.register(this);
        RewardsApi.register(this);
        SupportApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on the port of -Dbackend.port (18765, which R.string.goes names). */
    public static Backend start() throws IOException {
        return new Backend(Integer.getInteger("backend.port", 18765),
                new File(System.getProperty("backend.data", "stubs/data")));
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A catalogue section of stubs/data (null when absent). */
    public JsonElement section(String name) {
        return data.get(name);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String contentType = "application/json";
        try {
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Req r = new Req(ex.getRequestURI().getPath(), p);
            Map<String, Object> answer = new LinkedHashMap<>();
            Object result;
            try {
                String type = r.plain("type");
                Handler h = type.isEmpty() ? null : handlers.get(type);
                if (h == null) {
                    h = handlers.get(r.path);
                }
                if (h == null) {
                    throw new Refused("Unknown request");
                }
                result = h.handle(r);
                answer.put("error", 0);
            } catch (Refused e) {
                result = e.getMessage();
                answer.put("error", 1);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                contentType = "image/png";
            } else if (result instanceof Raw) {
                out = gson.toJson(((Raw) result).body).getBytes(StandardCharsets.UTF_8);
            } else {
                answer.put("result", result);
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, out.length);
        } catch (Exception e) {
            e.printStackTrace();
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A placeholder image of the catalogue: one solid rectangle of the colour, as PNG. */
    public static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // The cipher of the protocol, the same as the app's Security.MCrypt: AES/CBC with the iv and
    // key that get_tnc hands out (stubs/data/tnc.json), written as lower-case hex.

    private Cipher cipher(int mode) throws Exception {
        JsonObject tnc = data.getAsJsonObject("tnc");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(tnc.get("key1").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(tnc.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    public String enc(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of hex that enc wrote, or null when the value is no such hex. */
    public String dec(String value) {
        if (value.isEmpty() || value.length() % 32 != 0 || !value.matches("[0-9a-fA-F]+")) {
            return null;
        }
        try {
            byte[] bytes = new byte[value.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

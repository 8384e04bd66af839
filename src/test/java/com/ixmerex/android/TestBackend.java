package com.ixmerex.android;

import android.content.Context;
import android.os.Looper;

import com.ixmerex.android.supportedClasses.SharedPreference;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in, shared by all tests of a run, and the steps before a screen. */
public class TestBackend {

    private static Backend backend;

    public static synchronized Backend start() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    /** Has the server fail every request of these types (HTTP 500), as a server that is down, until closed. */
    public static AutoCloseable down(String... types) throws Exception {
        final Backend b = start();
        final Map<String, Backend.Handler> kept = new HashMap<>();
        for (String type : types) {
            kept.put(type, b.handlers.get(type));
            b.handlers.put(type, r -> {
                throw new IllegalStateException("down");
            });
        }
        return () -> b.handlers.putAll(kept);
    }

    /** Idles the main looper until cond holds (Volley answers there), at most 10 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a request go out and its answer come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Splash leaves stored: the cipher's iv/key and the server's addresses, encrypted. */
    public static void storeAddresses(Context c) throws Exception {
        Backend b = start();
        SharedPreference cipher = new SharedPreference("ENCRYPT_VALUE");
        cipher.save(c, "EN_ID", b.data.getAsJsonObject("tnc").get("iv").getAsString());
        cipher.save(c, "EN_KEY", b.data.getAsJsonObject("tnc").get("key1").getAsString());
        SharedPreference ip = new SharedPreference("MyIp");
        ip.save(c, "NewValue", b.enc(b.base() + "/api"));
        ip.save(c, "PG", b.enc(b.base() + "/checksum"));
        ip.save(c, "SubChecksumURL", b.enc(b.base() + "/subscription_checksum"));
        ip.save(c, "TansIP", b.enc(b.base() + "/trans"));
    }

    /** Signs a user in through the server's login and stores its keys as SignUpViewModel does. */
    public static Backend.User signIn(Context c, String mobile) throws Exception {
        storeAddresses(c);
        Backend b = start();
        post("type", "login", "mobile", mobile, "email", mobile + "@example.com", "state", "Kerala",
                "access_token", "t" + mobile, "fb_ac_id", "a" + mobile, "referd_id", "");
        Backend.User u = null;
        for (Backend.User x : b.users.values()) {
            if (mobile.equals(x.mobile)) {
                u = x;
            }
        }
        SharedPreference keys = new SharedPreference("api_key");
        keys.save(c, "api_key", b.enc(u.apiKey));
        keys.save(c, "id", b.enc(u.id));
        keys.save(c, "account_id", b.enc(u.accountId));
        new SharedPreference("USER_STATUS").save(c, "RESULT", u.status);
        return u;
    }

    /** A form POST straight to the server (name, value, name, value, ...); returns its answer. */
    public static String post(String... nameValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection con = (HttpURLConnection) new URL(start().base() + "/api").openConnection();
        con.setDoOutput(true);
        try (OutputStream os = con.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Encrypts text into raw bytes, and decrypts hex text back into raw bytes, with
 * AES/CBC/PKCS5Padding. The caller hex-encodes the result of encrypt with bytesToHex. Key and iv
 * are read once, in the constructor, so a value saved later is used only by a new instance. Each
 * call builds a fresh Cipher, so no cipher state carries between calls.
 */
package com.ixmerex.android.Security;

import android.content.Context;

import com.ixmerex.android.supportedClasses.Preference;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server protocol's cipher: AES/CBC with the iv and key that the server hands out in get_tnc
 * (stored by SplashViewModel). Values travel and are stored as the hex that bytesToHex writes.
 */
public class MCrypt {

    private final String iv;
    private final String key;

    public MCrypt(Context context) {
        Preference preference = new Preference(context);
        iv = preference.getiivv();
        key = preference.getiivvkey();
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32 and the iv's 16, or init throws. A null
        // key or iv throws at getBytes.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }
        return cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(code));
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        for (byte b : data) {
            // & 0xff turns a negative byte positive first, so -1 becomes 255 and prints "ff".
            str.append(String.format("%02x", b & 0xff));
        }
        return str.toString();
    }

    private static byte[] hexToBytes(String str) {
        // Two hex digits make one byte. An odd trailing digit is dropped, and a non-hex pair makes
        // parseInt throw.
        byte[] buffer = new byte[str.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }
}

package com.fenmetia.jozen.thenewdemo.Utils;

import java.nio.charset.StandardCharsets;

/**
 * RC4 with a text key. The server sends the camera token and app key as hex of their RC4 bytes;
 * RC4 is its own inverse, so encrypt turns that hex back into the text the camera SDK takes.
 * Null or empty data gives "".
 */
public class RCEncrypt {
    private static final RCEncrypt instance = new RCEncrypt();

    private RCEncrypt() {
    }

    public static RCEncrypt getInstance() {
        return instance;
    }

    public String encrypt(String key, String data) {
        if (data == null) {
            return "";
        }
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Character.digit(data.charAt(2 * i), 16) << 4 | Character.digit(data.charAt(2 * i + 1), 16));
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        for (int n = 0, i = 0, j = 0; n < bytes.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            bytes[n] ^= s[(s[i] + s[j]) & 0xff];
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

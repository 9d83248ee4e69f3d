/*
 * Makes the server's side with the JDK's ARCFOUR cipher, writing each output byte as two uppercase
 * hex digits. RCEncrypt's encrypt(key, hex) must then return the original UTF-8 token, non-ASCII
 * characters included, and a null input must give the empty string.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The camera token comes as hex of its RC4 bytes; the JDK's RC4 makes the server's side. */
public class RCEncryptTest {
    @Test
    public void turnsServerHexBackIntoToken() throws Exception {
        String key = "ENCRYPT_KEY_PLACEHOLDER";
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
        StringBuilder hex = new StringBuilder();
        // UTF-8 bytes make the Chinese characters more than one byte each, so the hex covers
        // multibyte text.
        for (byte b : rc4.doFinal("at.9x2k-令牌".getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        assertEquals("at.9x2k-令牌", RCEncrypt.getInstance().encrypt(key, hex.toString()));
        assertEquals("", RCEncrypt.getInstance().encrypt(key, null));
    }
}

/*
 * Typed access to one private preferences file; every write is committed synchronously, and each
 * getter returns a fixed default (null, false, 0 or 0f) for a missing key. Secrets take a second
 * path: putSecret encrypts with AES-GCM under a key that secretKey makes once in the Android
 * Keystore, then stores the IV followed by the ciphertext as Base64 through putString. getSecret
 * reverses that layout and falls back to the raw stored text on any decoding or decryption
 * failure, so older plain values still read.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.fenmetia.jozen.thenewdemo.Config.IntentKey;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The app's settings, in one preferences file. Writes are committed at once, because the admin
 * screen ends the process right after writing the server address.
 */
public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil instance = new SharedPreferenceUtil();
    private static final String KEY_STORE = "AndroidKeyStore", SECRET_KEY = "secrets", SECRET_CIPHER = "AES/GCM/NoPadding";
    /**
     * The number of IV bytes getSecret expects at the front; it must match the IV length the
     * Keystore cipher produces in putSecret, which copies iv.length bytes.
     */
    private static final int IV_LENGTH = 12;

    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(IntentKey.JOZEN, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value, Context context) {
        // commit blocks until the value is written, unlike apply.
        sp(context).edit().putString(key, value).commit();
    }

    public String getString(String key, Context context) {
        return sp(context).getString(key, null);
    }

    /**
     * Keeps a secret such as the password encrypted, under an AES key that stays in the Android
     * Keystore (from API 23; below it the value is kept as it is). An empty value stays empty.
     */
    public void putSecret(String key, String value, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(value)) {
            try {
                Cipher cipher = Cipher.getInstance(SECRET_CIPHER);
                // No IV is passed: Keystore keys require randomized encryption by default, so the
                // cipher makes a fresh IV on each call and getIV returns it.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey());
                byte[] iv = cipher.getIV(), sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
                byte[] stored = new byte[iv.length + sealed.length];
                System.arraycopy(iv, 0, stored, 0, iv.length);
                System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
                // NO_WRAP keeps the Base64 on one line, and getSecret decodes with the same flag.
                value = Base64.encodeToString(stored, Base64.NO_WRAP);
            } catch (GeneralSecurityException | IOException e) {
                // Unlike getSecret, a crypto failure here throws rather than storing the value
                // unencrypted.
                throw new IllegalStateException(e);
            }
        }
        putString(key, value, context);
    }

    /** A value that does not decrypt, such as one kept before secrets were encrypted, is read as it is. */
    public String getSecret(String key, Context context) {
        String value = getString(key, context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] stored = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(SECRET_CIPHER);
            // 128 is the GCM tag length in bits; a stored value shorter than the IV makes this
            // constructor throw IllegalArgumentException, which is caught below.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, stored, 0, IV_LENGTH));
            // doFinal also checks the tag, so a wrong key or a tampered or plain value fails with
            // AEADBadTagException instead of returning garbage.
            return new String(cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return value;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static SecretKey secretKey() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance(KEY_STORE);
        // load(null) opens the Android Keystore, which takes no stream or password.
        store.load(null);
        if (store.containsAlias(SECRET_KEY)) {
            // Reuses the key made on first use, so values written earlier still decrypt.
            return (SecretKey) store.getKey(SECRET_KEY, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // Limits the key to GCM with no padding, matching SECRET_CIPHER, and to encrypt and
        // decrypt.
        generator.init(new KeyGenParameterSpec.Builder(SECRET_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    public void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, Context context) {
        return sp(context).getBoolean(key, false);
    }

    public void putInteger(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).commit();
    }

    public int getInteger(String key, Context context) {
        return sp(context).getInt(key, 0);
    }

    public void putFloat(String key, float value, Context context) {
        sp(context).edit().putFloat(key, value).commit();
    }

    public float getFloat(String key, Context context) {
        return sp(context).getFloat(key, 0f);
    }
}

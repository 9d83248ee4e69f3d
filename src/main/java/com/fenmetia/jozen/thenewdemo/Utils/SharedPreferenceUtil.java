package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetia.jozen.thenewdemo.Config.IntentKey;

/**
 * The app's settings, in one preferences file. Writes are committed at once, because the admin
 * screen ends the process right after writing the server address.
 */
public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil instance = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(IntentKey.JOZEN, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).commit();
    }

    public String getString(String key, Context context) {
        return sp(context).getString(key, null);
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

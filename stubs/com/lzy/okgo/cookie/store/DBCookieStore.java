// Stands in for OkGo's com.lzy.okgo.cookie.store.DBCookieStore (not served here): keeps cookies per
// host on disk (shared preferences instead of OkGo's database), so they outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new HashSet<>(prefs.getStringSet(url.host(), Collections.<String>emptySet()));
        for (Cookie c : cookies) {
            // A stored cookie is replaced when only its name matches, whatever its domain or path,
            // whereas OkGo's store keys each cookie by its name and domain.
            for (Iterator<String> it = kept.iterator(); it.hasNext(); ) if (it.next().startsWith(c.name() + "=")) it.remove();
            if (c.expiresAt() > System.currentTimeMillis()) kept.add(c.toString());
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) out.add(c);
        }
        return out;
    }
}

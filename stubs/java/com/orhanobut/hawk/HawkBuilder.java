// Stand-in for Hawk 1.x's set-up builder. The encryption method is accepted, but the stand-in
// stores values plainly (as JSON in SharedPreferences).
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {
    public enum EncryptionMethod {
        MEDIUM
    }

    private final Context context;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context;
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel level) {
        return this;
    }

    public void build() {
        Hawk.storage = storage != null ? storage : newSharedPrefStorage(context);
    }

    public static Storage newSharedPrefStorage(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
        return new Storage() {
            public void put(String key, String value) { prefs.edit().putString(key, value).commit(); }

            public String get(String key) { return prefs.getString(key, null); }

            public boolean contains(String key) { return prefs.contains(key); }

            public void remove(String key) { prefs.edit().remove(key).commit(); }
        };
    }
}

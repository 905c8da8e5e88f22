package com.meltaria.vigoapp.Provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's SharedPreferences. A missing key reads as "".
 */
public class Vigo_PrefManager {
    public final SharedPreferences preferences;

    public Vigo_PrefManager(Context context) {
        preferences = context.getSharedPreferences("vigo", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

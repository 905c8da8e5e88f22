package com.meltaria.vigoapp.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltaria.vigoapp.model.Status;

import java.util.ArrayList;

/**
 * The favourite statuses, kept as JSON in a SharedPreferences file of their own.
 */
public class Vigo_FavoritesStorage {
    public final SharedPreferences preferences;

    public Vigo_FavoritesStorage(Context context) {
        this(context, "favorites");
    }

    protected Vigo_FavoritesStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing was ever stored.
     */
    public ArrayList<Status> loadImagesFavorites() {
        return new Gson().fromJson(preferences.getString("statuses", null), new TypeToken<ArrayList<Status>>() {
        }.getType());
    }

    public void storeImage(ArrayList<Status> statuses) {
        preferences.edit().putString("statuses", new Gson().toJson(statuses)).apply();
    }
}

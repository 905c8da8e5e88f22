package com.meltaria.vigoapp.Provider;

import android.content.Context;

/**
 * The downloaded statuses, kept apart from the favourites.
 */
public class VigoDownloadStorage extends Vigo_FavoritesStorage {
    public VigoDownloadStorage(Context context) {
        super(context, "downloads");
    }
}

package com.meltaria.vigoapp.model;

import android.content.Context;

public class VigoLanguage {

    /**
     * Not initialised explicitly, so it starts false like any boolean field.
     */
    public boolean isSelected;
    public String name;

    /**
     * The name as the list shows it. The context is not needed for it.
     */
    public String getName(Context context) {
        return name;
    }
}

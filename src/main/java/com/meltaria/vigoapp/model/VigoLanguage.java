package com.meltaria.vigoapp.model;

public class VigoLanguage {

    /**
     * Not initialised explicitly, so it starts false like any boolean field.
     */
    public boolean isSelected;
}

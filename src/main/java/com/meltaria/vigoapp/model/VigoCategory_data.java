package com.meltaria.vigoapp.model;

public class VigoCategory_data {
    /**
     * The selection flag, which starts unselected.
     */
    public boolean isSelected = false;
    public String name;

}

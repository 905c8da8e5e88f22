package com.meltaria.vigoapp.model;

public class VigoCategory_data {
    /**
     * Only state is this selection flag, which starts unselected.
     */
    public boolean isSelected = false;

}

/*
 * Pairs a file with an int view type used to choose its layout.
 */
package com.meltaria.vigoapp.model;

import java.io.File;

public class Vigo_StatusWhatsapp {
    public File file;
    public int viewType;
}

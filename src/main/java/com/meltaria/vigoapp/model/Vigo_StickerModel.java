/*
 * A sticker entry with image, title and price text plus a checked flag.
 */
package com.meltaria.vigoapp.model;

public class Vigo_StickerModel {

    public String image, title, price;
    public boolean isChecked;
}

/*
 * Keeps a sticker's name and image as given to the constructor.
 */
package com.meltaria.vigoapp.model;

public class VigoCommentSticker {
    public String name, image;

    public VigoCommentSticker(String id, String image, String name) {
        this.image = image;
        this.name = name;
    }
}

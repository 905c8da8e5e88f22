/*
 * A comment record read by Gson, one field per JSON key, with author, created time, image, content
 * and trusted and enabled flags.
 */
package com.meltaria.vigoapp.model;

import com.google.gson.annotations.SerializedName;

public class VigoComment {

    @SerializedName("trusted")
    public String trusted;
    @SerializedName("user")
    public String user;
    @SerializedName("enabled")
    public Boolean enabled;
    @SerializedName("created")
    public String created;
    @SerializedName("image")
    public String image;
    @SerializedName("content")
    public String content;

}

/*
 * A status item mapped by Gson, where each annotated field takes the JSON key named in its
 * annotation. The unannotated fields path, local, progress, downloading and viewType hold local
 * download and display state. Gson matches those fields by their own names. review, shares, font,
 * publishDatetime and publishStatus start with defaults, so keys missing from the JSON leave those
 * values in place.
 */
package com.meltaria.vigoapp.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("extension")
    public String extension;
    @SerializedName("id")
    public Integer id;
    @SerializedName("downloads")
    public Integer downloads;
    @SerializedName("user")
    public String user;
    @SerializedName("userid")
    public Integer userid;
    @SerializedName("kind")
    public String kind;
    @SerializedName("color")
    public String color;
    @SerializedName("created")
    public String created;
    @SerializedName("comment")
    public Boolean comment;
    @SerializedName("views")
    public Integer views;
    @SerializedName("like")
    public Integer like;
    @SerializedName("review")
    public Boolean review = false;
    @SerializedName("shares")
    public Integer shares=0;
    @SerializedName("font")
    public Integer font=0;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("type")
    public String type;
    @SerializedName("description")
    public String description;
    @SerializedName("tags")
    public String tags;
    @SerializedName("title")
    public String title;
    @SerializedName("original")
    public String original;
    @SerializedName("userimage")
    public String userimage;
    @SerializedName("publish_datetime")
    public String publishDatetime = "";
    @SerializedName("publish_status")
    public boolean publishStatus = false;
    @SerializedName("comments")
    public Integer comments;
    public String path;
    public String local;
    public int progress;
    public boolean downloading = false;
    /**
     * The default of 2 applies until setViewType changes it.
     */
    public int viewType = 2;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}

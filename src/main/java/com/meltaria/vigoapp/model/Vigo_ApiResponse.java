/*
 * A Gson wrapper that maps the "values" key to a list, which stays null when the key is missing.
 */
package com.meltaria.vigoapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vigo_ApiResponse {

    @SerializedName("values")
    public List<VigoApiValue> values = null;

}

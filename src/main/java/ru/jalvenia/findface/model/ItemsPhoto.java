/*
 * A Gson model holding one photo string from the JSON key photo_604.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class ItemsPhoto {

    @SerializedName("photo_604")
    private String photo604;

    public String getPhoto604() {
        return photo604;
    }
}

/*
 * A Gson model of a city with a single title read from the JSON key title.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

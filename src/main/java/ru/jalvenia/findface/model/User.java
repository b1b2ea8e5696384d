/*
 * Holds one Gson-mapped field, the JSON "time" value, read as a string.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("time")
    private String time;

    public String getTime() {
        return time;
    }
}

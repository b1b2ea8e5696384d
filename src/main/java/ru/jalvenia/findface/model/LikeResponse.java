/*
 * Gson model of a like reply; the "success" value is kept as a string.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }

}

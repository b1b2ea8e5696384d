/*
 * A Gson model of the user id from the JSON key user_id; a missing key leaves 0.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class CreateOrUpdateAppUserResponse {

    @SerializedName("user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }
}

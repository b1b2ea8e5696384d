/*
 * A Gson model mapping the JSON users object to User entries keyed by string.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LikeResult {

    @SerializedName("users")
    private Map<String, User> users;

    public Map<String, User> getUsers() {
        return users;
    }
}

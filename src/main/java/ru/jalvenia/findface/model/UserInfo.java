/*
 * Realm-stored account record that Gson fills from snake_case JSON keys through its annotations.
 * It holds the user id, account type, subscription end, search settings and counters, and a key
 * string. DatabaseGateway.getUserInfo returns the first stored record or null, and clearAll
 * deletes every record. The user id is the Realm primary key.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserInfo extends RealmObject {

    /**
     * Realm primary key, so at most one stored UserInfo exists per userId value.
     */
    @PrimaryKey
    @SerializedName("user_id")
    private int userId;

    @SerializedName("account_type")
    private int accountType;

    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date.
     */
    @SerializedName("subscribe_end_date")
    private String subscribeEndDate;

    @SerializedName("search_count")
    private int searchCount;

    @SerializedName("search_top")
    private int searchTop;

    @SerializedName("hide_from_search")
    private int hideFromSearch;

    @SerializedName("vk_open_count")
    private int vkOpenCount;

    /**
     * The Java name differs from its JSON key "check_delete_key", and getKey and setKey read and
     * write it.
     */
    @SerializedName("check_delete_key")
    private String key;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getSubscribeEndDate() {
        return subscribeEndDate;
    }

    public void setSubscribeEndDate(String subscribeEndDate) {
        this.subscribeEndDate = subscribeEndDate;
    }

    public int getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }

    public int getSearchTop() {
        return searchTop;
    }

    public void setSearchTop(int searchTop) {
        this.searchTop = searchTop;
    }

    public int getHideFromSearch() {
        return hideFromSearch;
    }

    public void setHideFromSearch(int hideFromSearch) {
        this.hideFromSearch = hideFromSearch;
    }

    public int getVkOpenCount() {
        return vkOpenCount;
    }

    public void setVkOpenCount(int vkOpenCount) {
        this.vkOpenCount = vkOpenCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

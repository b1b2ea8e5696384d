/*
 * A Realm object, also mapped by Gson, for one earlier search. It holds uid, image, detect_photo
 * and four box coordinates, and it is keyed by create_time.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EarlyUserSearch extends RealmObject {

    @SerializedName("uid")
    private long uid;

    @SerializedName("image")
    private String image;

    @SerializedName("detect_photo")
    private String detectPhoto;

    /**
     * create_time is the primary key, so two searches with the same creation time replace each
     * other under copyToRealmOrUpdate.
     */
    @PrimaryKey
    @SerializedName("create_time")
    private String createTime;

    /**
     * Coordinates are kept as strings, so callers must parse them before doing arithmetic.
     */
    @SerializedName("x1")
    private String x1;

    @SerializedName("y1")
    private String y1;

    @SerializedName("x2")
    private String x2;

    @SerializedName("y2")
    private String y2;

    public String getImage() {
        return image;
    }

    public String getDetectPhoto() {
        return detectPhoto;
    }

    public String getX1() {
        return x1;
    }

    public String getY1() {
        return y1;
    }

    public String getX2() {
        return x2;
    }

    public String getY2() {
        return y2;
    }
}

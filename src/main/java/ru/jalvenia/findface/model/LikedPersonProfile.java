/*
 * A Realm object that stores a person's name, city, photo, like flag and creation time under a
 * string id primary key.
 */
package ru.jalvenia.findface.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LikedPersonProfile extends RealmObject {

    /**
     * Storing another profile with the same id replaces this one under copyToRealmOrUpdate.
     */
    @PrimaryKey
    private String id;

    private String name;

    private String city;

    private String photo;

    /**
     * Only written here: isLike has a setter but no getter in this class.
     */
    private int isLike;

    /**
     * A plain long; this class fixes no unit for it.
     */
    private long timeCreate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }
}

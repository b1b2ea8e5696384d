/*
 * A profile record filled by Gson from JSON keys such as first_name, bdate and photo_max_orig. It
 * has three more fields without SerializedName, isLike, bbox and photoId, which Gson would match
 * only by their Java names and which have setters. DrawerMenuController reads firstName and photo
 * for the drawer header.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class VKProfile {

    @SerializedName("id")
    private String id;

    @SerializedName("first_name")
    private String firstName;

    /**
     * Kept as the raw int from sex; no mapping to named values happens here.
     */
    @SerializedName("sex")
    private int gender;

    @SerializedName("bdate")
    private String birthday;

    /**
     * A nested City: a JSON city without a title gives a City whose title is null, and a missing
     * city gives null.
     */
    @SerializedName("city")
    private City city;

    /**
     * photo holds photo_max_orig and avatar holds photo_200; the drawer header uses photo, not
     * avatar.
     */
    @SerializedName("photo_max_orig")
    private String photo;

    @SerializedName("photo_200")
    private String avatar;

    @SerializedName("is_friend")
    private int isFriend;

    @SerializedName("deactivated")
    private String deactivated;

    private int isLike;

    /**
     * getBbox and setBbox pass the same array reference, so changes through either one show in the
     * other.
     */
    private int[] bbox;

    private String photoId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getDeactivated() {
        return deactivated;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int[] getBbox() {
        return bbox;
    }

    public void setBbox(int[] bbox) {
        this.bbox = bbox;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}

/*
 * Gson-mapped result of a face detection request. It holds the detected boxes, an image hash, two
 * user ids and an error string, and it extends AbstractLocalModel. Fields left out of the JSON
 * remain null.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.jalvenia.findface.view.model.AbstractLocalModel;

public class DetectResponse extends AbstractLocalModel implements Serializable {

    /**
     * Filled from the JSON key "bboxes"; null when that key is absent.
     */
    @SerializedName("bboxes")
    private Box[] boxes;

    @SerializedName("image_hash")
    private String imageHash;

    /**
     * The keys "uid" and "user_id" fill two separate id fields, vkUserId and appUserId, both kept
     * as strings.
     */
    @SerializedName("uid")
    private String vkUserId;

    @SerializedName("user_id")
    private String appUserId;

    /**
     * Error text from the response; null when the key is absent.
     */
    @SerializedName("error")
    private String error;

    public Box[] getBoxes() {
        return boxes;
    }

    public void setBoxes(Box[] boxes) {
        this.boxes = boxes;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public String getVkUserId() {
        return vkUserId;
    }

    public void setVkUserId(String vkUserId) {
        this.vkUserId = vkUserId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}

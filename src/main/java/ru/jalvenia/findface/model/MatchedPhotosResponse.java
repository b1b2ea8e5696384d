/*
 * Serializable Gson model of one matched photo: its photo id, user id and integer bbox array.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchedPhotosResponse implements Serializable {

	/**
	 * Public string key constant; nothing in this class reads it.
	 */
	public static final String BUNDLE_KEY = "MatchedPhotosResponse";

	@SerializedName("photo_id")
	private String photoId;

	@SerializedName("user_id")
	private String userId;

	/**
	 * Has no annotation, so Gson fills it from the JSON key "bbox".
	 */
	private int[] bbox;

	public String getPhotoId() {
		return photoId;
	}

	public String getUserId() {
		return userId;
	}

	public int[] getBbox() {
		return bbox;
	}

}

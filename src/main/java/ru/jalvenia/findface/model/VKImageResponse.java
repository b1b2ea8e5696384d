/*
 * Serializable Gson model holding a "photo_604" string and an owner id.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VKImageResponse implements Serializable {

	public VKImageResponse() {
	}

	@SerializedName("photo_604")
	private String photo;

	@SerializedName("owner_id")
	private String ownerId;

	public String getPhoto() {
		return photo;
	}

	public String getOwnerId() {
		return ownerId;
	}

}

/*
 * Gson wrapper whose "message" object becomes a Message, unwrapped by VKDialog.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

public class DialogItem {

	@SerializedName("message")
	private Message data;

	public Message getData() {
		return data;
	}

}

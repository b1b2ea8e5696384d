/*
 * Gson model of a VK message page holding a count and a Message array.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VKMessage {

	public VKMessage() {
	}

	@SerializedName("count")
	private int count;

	@SerializedName("items")
	private Message[] data;

	/**
	 * Copies the array into a new ArrayList. Returns null, not an empty list, when items is
	 * missing or empty, so callers must check for null.
	 */
	public ArrayList<Message> getData() {
		if (data == null || data.length == 0)
			return null;
		else {
			ArrayList<Message> list = new ArrayList<Message>();
			for (Message item : data)
				list.add(item);
			return list;
		}
	}

	public void setData(Message[] data) {
		this.data = data;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}

/*
 * Gson model of a VK dialog page holding a count and an array of DialogItem.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VKDialog {

	public VKDialog() {
	}

	@SerializedName("count")
	private int count;

	@SerializedName("items")
	private DialogItem[] data;

	/**
	 * Unwraps each DialogItem to its Message. Returns null, not an empty list, when items is
	 * missing or empty.
	 */
	public ArrayList<Message> getData() {
		if (data == null || data.length == 0)
			return null;
		else {
			ArrayList<Message> list = new ArrayList<Message>();
			for (DialogItem item : data)
				list.add(item.getData());
			return list;
		}
	}

	public int getCount() {
		return count;
	}

}

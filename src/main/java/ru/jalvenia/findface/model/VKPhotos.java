/*
 * Gson model of a VK photo page holding a count and an ItemsPhoto array.
 */
package ru.jalvenia.findface.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VKPhotos {

	public VKPhotos() {
	}

	@SerializedName("count")
	private int count;

	@SerializedName("items")
	private ItemsPhoto[] data;

	/**
	 * Copies the array into a new ArrayList. Returns null, not an empty list, when items is
	 * missing or empty, and the separate count field is not consulted.
	 */
	public ArrayList<ItemsPhoto> getData() {
		if (data == null || data.length == 0)
			return null;
		else {
			ArrayList<ItemsPhoto> list = new ArrayList<ItemsPhoto>();
			for (ItemsPhoto item : data)
				list.add(item);
			return list;
		}
	}

	public void setData(ItemsPhoto[] data) {
		this.data = data;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}

/*
 * Serializable holder for the JSON "response" array of VKImageResponse.
 */
package ru.jalvenia.findface.model;

import java.io.Serializable;

public class VKImages implements Serializable {

	public VKImages() {
	};

	private VKImageResponse[] response;

	public VKImageResponse[] getResponse() {
		return response;
	}

}

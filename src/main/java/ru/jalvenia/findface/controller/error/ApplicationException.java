/*
 * A checked exception that carries a message and the underlying cause.
 */
package ru.jalvenia.findface.controller.error;

public class ApplicationException extends Exception {

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}

}

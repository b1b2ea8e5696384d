/*
 * Integer codes that ErrorController passes on to select the matching ErrorType constant.
 */
package ru.jalvenia.findface.controller.error;

public interface ErrorCode {

	public int ERROR_NO_INTERNET_CONNECTION = 801;
	public int ENTER_TXT_IS_EMPTY = 800;
	public int EMAIL_IS_INCORRECT = 802;
	public int SERVER_ERROR = 803;
	public int SYMPATHY_EMPTY = 804;
	public int ACCESS_DENIED = 7;
	
}

/*
 * Static entry points that turn a named error case into a message on the given activity. Each
 * method passes a code, or a server message and title, to a private showError. showError scans
 * ErrorType.values() and calls response on the first constant whose code matches.
 */
package ru.jalvenia.findface.controller.error;

import ru.jalvenia.findface.view.activity.AbstractActivity;

public class ErrorController {

	public static void showEmptyInput(AbstractActivity activity) {
		showError(activity, ErrorCode.ENTER_TXT_IS_EMPTY);
	}

	public static void showNoInetCon(AbstractActivity activity) {
		showError(activity, ErrorCode.ERROR_NO_INTERNET_CONNECTION);
	}

	public static void showEmailError(AbstractActivity activity) {
		showError(activity, ErrorCode.EMAIL_IS_INCORRECT);
	}

	public static void showServerError(AbstractActivity activity,
			String msg, String title) {
		showError(activity, msg, title);
	}

	public static void showListSympathyIsEmpty(AbstractActivity activity) {
		showError(activity, ErrorCode.SYMPATHY_EMPTY);
	}

	public static void showVKAccessDenied(AbstractActivity activity) {
		showError(activity, ErrorCode.ACCESS_DENIED);
	}

	/**
	 * Linear scan over all ErrorType constants. If no constant carries errorCode, the loop ends
	 * without showing anything.
	 */
	private static void showError(AbstractActivity activity, int errorCode) {
		ErrorType[] errorTypes = ErrorType.values();

		for (ErrorType errorType : errorTypes) {
			if (errorType.getErrorCode() == errorCode) {

				errorType.response(activity);

				break;
			}
		}
	}

	/**
	 * Always selects the SERVER_ERROR constant, passing msg and title to its three-argument
	 * response.
	 */
	private static void showError(AbstractActivity activity, String msg,
			String title) {
		ErrorType[] errorTypes = ErrorType.values();

		for (ErrorType errorType : errorTypes) {
			if (errorType.getErrorCode() == ErrorCode.SERVER_ERROR) {

				errorType.response(activity, msg, title);

				break;
			}
		}

	}
}

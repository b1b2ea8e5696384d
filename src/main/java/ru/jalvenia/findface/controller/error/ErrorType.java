/*
 * Maps each error reaction to an ErrorCode value and shows it to the user. Most constants override
 * the one-argument response to show a Crouton banner built from a string resource, with ALERT or
 * INFO style. SERVER_ERROR overrides only the three-argument form, which receives a server message
 * and title. ErrorController finds a constant by code and calls one overload. The base overloads
 * are empty, so calling an overload that a constant does not override has no visible effect.
 */
package ru.jalvenia.findface.controller.error;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.AbstractActivity;

public enum ErrorType {

	ERROR_NO_INTERNET_CONNECTION(ErrorCode.ERROR_NO_INTERNET_CONNECTION) {

		public void response(AbstractActivity activity) {

			Crouton.showText(activity,
					activity.getString(R.string.error_no_internet_connect_txt),
					de.keyboardsurfer.android.widget.crouton.Style.ALERT);

		}
	},
	ENTER_TXT_IS_EMPTY(ErrorCode.ENTER_TXT_IS_EMPTY) {

		public void response(AbstractActivity activity) {

			Crouton.showText(activity,
					activity.getString(R.string.error_enter_txt_is_empty),
					de.keyboardsurfer.android.widget.crouton.Style.ALERT);

		}
	},

	EMAIL_IS_INCORRECT(ErrorCode.EMAIL_IS_INCORRECT) {

		public void response(AbstractActivity activity) {

			Crouton.showText(
					activity,
					activity.getString(R.string.error_enter_incorrect_email),
					de.keyboardsurfer.android.widget.crouton.Style.ALERT);

		}

	},

	SYMPATHY_EMPTY(ErrorCode.SYMPATHY_EMPTY) {

		public void response(AbstractActivity activity) {

			Crouton.showText(
					activity,
					activity.getString(R.string.error_enter_sympathy_list_empty),
					de.keyboardsurfer.android.widget.crouton.Style.INFO);

		}

	},

	SERVER_ERROR(ErrorCode.SERVER_ERROR) {

		public void response(AbstractActivity activity, String msg, String title) {

			// A title containing "401" logs the user out instead of showing anything. An empty
			// title shows nothing. Any other title shows msg as an ALERT banner.
			if (title.contains("401"))
				Utils.logOut(activity);
			else if(!title.isEmpty())
				Crouton.showText(activity, msg,
						de.keyboardsurfer.android.widget.crouton.Style.ALERT);

		}
	},
	ACCESS_DENIED(ErrorCode.ACCESS_DENIED) {

		public void response(AbstractActivity activity) {

			Crouton.showText(activity,
					activity.getString(R.string.vk_error_access_denied),
					de.keyboardsurfer.android.widget.crouton.Style.INFO);

		}
	};

	/**
	 * Overwritten by the constructor with the code each constant declares; no constant keeps the
	 * initial 0.
	 */
	private int errorCode = 0;

	private ErrorType(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Empty default overload, overridden by every constant except SERVER_ERROR.
	 */
	public void response(AbstractActivity activity) {

	}

	/**
	 * Empty default overload, overridden only by SERVER_ERROR.
	 */
	public void response(AbstractActivity activity, String msg, String title) {

	}

}

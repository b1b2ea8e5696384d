/*
 * Base VK request listener that shows an optional BlockerDialog at construction and dismisses it
 * on completion, on a failed attempt or on error. On error it also shows a message, choosing the
 * VK access-denied message for that API code and the no-connection message for any other error.
 */
package ru.jalvenia.findface.view.event;

import android.app.Activity;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import ru.jalvenia.findface.controller.error.ErrorCode;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.dialog.BlockerDialog;

public class SimpleVKRequestListener extends VKRequest.VKRequestListener {

    private Activity activity;
    private BlockerDialog blockerDialog;

    public SimpleVKRequestListener(Activity activity, BlockerDialog blockerDialog) {
        this.activity = activity;
        this.blockerDialog = blockerDialog;
        showDialog();
    }

    /**
     * blockerDialog stays null here, so this listener shows and dismisses no dialog.
     */
    public SimpleVKRequestListener(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    private void showDialog() {
        if (blockerDialog != null) {
            blockerDialog.show();
        }
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        if (blockerDialog != null) {
            blockerDialog.dismiss();
        }
    }

    @Override
    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        // The dialog is dismissed on the first failed attempt, even when more attempts follow.
        super.attemptFailed(request, attemptNumber, totalAttempts);
        if (blockerDialog != null) {
            blockerDialog.dismiss();
        }
    }

    @Override
    public void onError(VKError error) {
        super.onError(error);

        if (blockerDialog != null) {
            blockerDialog.dismiss();
        }

        // API error code 7: permission to perform this action is denied
        if (error != null && error.apiError != null && error.apiError.errorCode == ErrorCode.ACCESS_DENIED) {
            // The activity must be an AbstractActivity, or this cast throws ClassCastException;
            // the same holds in the else branch.
            ErrorController.showVKAccessDenied((AbstractActivity) activity);
        } else {
            // Any other error, including one with no apiError, is reported as a lost connection.
            ErrorController.showNoInetCon((AbstractActivity) activity);
        }
    }
}

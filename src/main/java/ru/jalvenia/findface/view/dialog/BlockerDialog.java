/*
 * Shows a progress dialog that cannot be cancelled and is never full screen, whatever callers
 * request. Each real show starts a timer that dismisses the dialog after two minutes, and dismiss
 * stops that timer.
 */
package ru.jalvenia.findface.view.dialog;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.view.annotation.Layout;

@Layout(R.layout.dialog_progress)
public class BlockerDialog extends AbstractDialog {

    private Timer timer;

    public BlockerDialog(Activity context) {
        super(context);
    }

    @Override
    public void setIsCanceled(boolean isCanceled) {
        super.setIsCanceled(false);
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        super.setIsFullScreen(false);
    }

    @Override
    public void show() {
        // Showing a dialog that is already visible is skipped, so a second call does not start a
        // second timer.
        if (!isShowing()) {
            super.show();
            runDialogTimer();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is null when the dialog was never shown, hence the check.
        if (timer != null) {
            timer.cancel();
        }
    }

    // Closes the dialog automatically after two minutes
    private void runDialogTimer(){

        timer = new Timer();
        // The task runs on the Timer's own thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        }, 120000);
    }
}

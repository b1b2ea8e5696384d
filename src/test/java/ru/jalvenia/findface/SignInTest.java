/*
 * Robolectric tests of the start screen: the terms checkbox and its links, VK login that registers
 * the user and opens MainActivity, and the email prompt when the VK answer carries no email. Each
 * test launches StartActivity, ticks the terms where login must go ahead, and answers the VK login
 * through AppTestBase. It then reads the started intents and the state that TheApplication holds.
 */
package ru.jalvenia.findface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.activity.StartActivity;

public class SignInTest extends AppTestBase {

    /**
     * With the terms unticked, login must stop at an AlertDialog. Tapping the terms text ticks the
     * box, and the rules link starts a viewer.
     */
    @Test
    public void loginWithoutTermsShowsTheErrorAndTheTextTicksThem() {
        StartActivity activity = launch(StartActivity.class);
        CheckBox tos = (CheckBox) activity.findViewById(R.id.cb_tos);

        click(activity, R.id.tv_login);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The text is read from the dialog's framework message view, android.R.id.message.
        assertEquals(activity.getString(R.string.accept_tos_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        click(activity, R.id.tv_tos_rules_check);
        assertTrue(tos.isChecked());

        click(activity, R.id.tv_tos_rules_open);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
    }

    @Test
    public void vkLoginRegistersTheUserAndOpensTheMainScreen() throws Exception {
        StartActivity activity = launch(StartActivity.class);
        click(activity, R.id.tv_tos_rules_check);
        click(activity, R.id.tv_login);

        answerVkLogin(activity, "1001", "token-1001", "anna@example.org");

        // Registration finishes later, so the test polls for the started activity. peek leaves the
        // intent queued for the next line to take.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A nonzero app user id shows that registration set one.
        assertTrue(TheApplication.getInstance().getAppUserId() != 0);
        assertEquals("anna@example.org", TheApplication.getInstance().getEmail());
        assertEquals(List.of(), server.sentInClear());

        // A second launch goes straight to MainActivity, so the sign-in outlives the first
        // activity.
        StartActivity again = launch(StartActivity.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenWithoutEmailAsksForOneAndChecksIt() throws Exception {
        StartActivity activity = launch(StartActivity.class);
        click(activity, R.id.tv_tos_rules_check);
        click(activity, R.id.tv_login);
        // A null email in the VK answer makes the app ask for one on this same activity.
        answerVkLogin(activity, "1002", "token-1002", null);
        // Polls because the email field appears only after the login answer is handled.
        until(() -> activity.findViewById(R.id.et_email) != null);

        EditText email = (EditText) activity.findViewById(R.id.et_email);
        email.setText("not an address");
        click(activity, R.id.tv_done);
        // An invalid address shows the error text and starts no activity.
        assertTrue(shows(activity, activity.getString(R.string.error_enter_incorrect_email)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The spaces around a valid address are trimmed before the address is checked and stored,
        // as the stored email shows.
        email.setText(" vera@example.org ");
        click(activity, R.id.tv_done);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("vera@example.org", TheApplication.getInstance().getEmail());
    }
}

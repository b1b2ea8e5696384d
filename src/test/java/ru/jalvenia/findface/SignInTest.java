package ru.jalvenia.findface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.jalvenia.findface.view.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void loginWithoutTermsShowsTheErrorAndTheTextTicksThem() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        CheckBox tos = (CheckBox) activity.findViewById(R.id.cb_tos);

        activity.findViewById(R.id.tv_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.accept_tos_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_tos_rules_check).performClick();
        assertTrue(tos.isChecked());
    }
}

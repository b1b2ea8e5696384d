/*
 * Runs the sign-in screen. The user must tick the terms checkbox before login either reuses an
 * existing VK token or starts VK authorization. A new token is saved and registers the app user
 * through CreateOrUpdateAppUserOperation. That result stores the user id; verification then opens
 * the main activity when an email is known, or moves to the email entry page otherwise. User info
 * is also requested. A user already logged in to VK skips this screen once its view is created.
 */
package ru.jalvenia.findface.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.remote.operations.CreateOrUpdateAppUserOperation;
import ru.jalvenia.findface.remote.operations.GetUserInfoOperation;
import ru.jalvenia.findface.utils.VKUtils;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.annotation.Layout;

@Layout(R.layout.fragm_start)
public class StartFragment extends AbstractFragment implements VKCallback<VKAccessToken> {

    @Bind(R.id.cb_tos)
    CheckBox tosCheck;

    @OnClick(R.id.tv_tos_rules_check)
    public void onTosCheck() {
        // Tapping the terms label toggles the checkbox, so tapping the text acts like tapping the
        // box.
        tosCheck.setChecked(!tosCheck.isChecked());
    }

    @OnClick(R.id.tv_tos_rules_open)
    public void onTosOpen() {
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://findface.example/pdf/agreement.pdf")));
    }

    @OnClick(R.id.tv_login)
    public void login() {
        // With the box unticked, only a dialog appears; nothing is logged or started. With a
        // current token, server registration is skipped and verification runs directly. Otherwise
        // VKSdk.login opens authorization, and its result comes back through onActivityResult and
        // onResult.
        if (tosCheck.isChecked()) {
            logClick("login", "vk", "button");
            if (VKAccessToken.currentToken() != null) {
                verification(VKAccessToken.currentToken());
            } else {
                VKSdk.login(this, VKUtils.SCOPE);
            }
            return;
        } else {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.accept_tos_error).setPositiveButton("OK", null).create().show();
            return;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (VKSdk.isLoggedIn()) {

            ((AbstractActivity) getActivity()).runMainActivity();

        }
    }

    /**
     * callback operations
     */
    public void onOperationFinished(final CreateOrUpdateAppUserOperation.Result result) {
        // First dismisses the dialog shown in onResult. The user id is stored before verification
        // runs and before GetUserInfoOperation is queued.
        blockerDialog.dismiss();

        if (result.isSuccessful()) {
            TheApplication.getInstance().setAppUserId(result.getOutput().getUserId());
            verification(VKAccessToken.currentToken());
            runAfterCheckVKToken(new GetUserInfoOperation());

        } else {
            ErrorController.showServerError((AbstractActivity) getActivity(),
                    "Не получилось войти, проверьте соединение с интернетом.", result.getErrorMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VKSdk sees each activity result first. Only results it does not handle reach the base
        // fragment.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(VKAccessToken res) {
        // Called by VKSdk after a successful authorization. The token is saved before the blocker
        // dialog covers the server registration.
        res.save();

        blockerDialog.show();

        runAfterCheckVKToken(new CreateOrUpdateAppUserOperation());

    }

    /**
     * A non-empty email on the token replaces the stored one; otherwise the stored email decides.
     * For example, a token with no email and an empty stored email leads to the email entry page.
     * An email stored by an earlier login opens the main activity.
     */
    private void verification(VKAccessToken res) {

        String email = res.email;
        if (email != null && !email.isEmpty()) {
            TheApplication.getInstance().setEmail(email);
        }

        if (!TheApplication.getInstance().getEmail().isEmpty()) {
            ((AbstractActivity) getActivity()).runMainActivity();
        } else {
            getTransitManager().switchFragment(this, FragmentAction.ENTER_EMAIL_PAGE);
        }
    }

    @Override
    public void onError(VKError error) {
        // On a VK error, only the blocker dialog is dismissed and no message is shown.
        blockerDialog.dismiss();
    }

}

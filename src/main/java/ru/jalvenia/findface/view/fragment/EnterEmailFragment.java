/*
 * Screen that asks for an email address. done() checks the trimmed input, stores it in the
 * application and opens the main activity, and on invalid input it shows an email error instead.
 */
package ru.jalvenia.findface.view.fragment;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.annotation.Layout;

@Layout(R.layout.fragm_enter_email)
public class EnterEmailFragment extends AbstractFragment {

    @Bind(R.id.et_email)
    EditText etEmail;

    @OnClick(R.id.tv_done)
    public void done() {
        if (Utils.isValidEmail(etEmail.getText().toString().trim())) {
            TheApplication.getInstance().setEmail(etEmail.getText().toString().trim());
            ((AbstractActivity) getActivity()).runMainActivity();
        } else {
            ErrorController.showEmailError((AbstractActivity) getActivity());
        }
    }
}

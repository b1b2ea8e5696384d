/*
 * Shows a full-screen, cancelable dialog explaining that an action is not allowed, with a link to
 * the rates. The reason text and the rates callback are set beforehand with setters, and initView
 * reads them when it builds the view. The close button only dismisses the dialog.
 */
package ru.jalvenia.findface.view.dialog;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.view.view.CustomTextView;

public class AccessDeniedDialog extends AbstractDialog {

    @Bind(R.id.tv_reason)
    public CustomTextView tvReason;

    @Bind(R.id.tv_rates)
    public CustomTextView tvRates;

    private OnSelectRates selectRates;

    /**
     * Read only in initView, so a value set after initView has run is not shown.
     */
    private String reason;

    public AccessDeniedDialog(Activity context) {
        super(context);
    }

    public void setSelectRates(OnSelectRates selectRates) {
        this.selectRates = selectRates;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.dialog_access_denied, null);
    }

    @Override
    protected void initView() {
        super.initView();

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_80);

        setIsFullScreen(true);
        setIsCanceled(true);

        // A null or empty reason falls back to a fixed default message.
        if (reason != null && !reason.isEmpty()) {
            tvReason.setText(reason);
        } else {
            tvReason.setText("Если вы хотите\nвоспользоваться\nэтими функциями,\nвам необходимо\nперейти\nна Vip аккаунт");
        }

        // The dialog is dismissed before the callback runs, so whatever the callback opens appears
        // without this dialog on top; with no callback set, the click does nothing.
        tvRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectRates != null) {
                    dismiss();
                    selectRates.onClick();
                }
            }
        });
    }

    @OnClick(R.id.btn_close)
    void onClose(){
        dismiss();
    }

    public interface OnSelectRates {

        void onClick();

    }
}

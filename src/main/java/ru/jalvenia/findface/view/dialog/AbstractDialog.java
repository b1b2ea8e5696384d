/*
 * A base dialog whose content layout comes from the subclass's Layout annotation. onCreate removes
 * the title, inflates the layout, binds views with ButterKnife and runs initView. It then applies
 * the cancelable and size settings.
 */
package ru.jalvenia.findface.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.annotation.Layout;

public abstract class AbstractDialog extends Dialog {

    private Activity activity;
    private boolean isFullScreen;
    /**
     * Dialogs are cancelable unless setIsCanceled(false) is called.
     */
    private boolean isCanceled = true;

    public AbstractDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();

        // Both setters below take effect only if called before onCreate runs, since their values
        // are read here.
        setCancelable(isCanceled);
        getWindow().setAttributes(Utils.dialogSize(this, activity, isFullScreen));
    }

    protected View getContentView() {
        // A subclass without a Layout annotation gets null here, and the next line throws a
        // NullPointerException unless the subclass overrides this method.
        Layout annotation = getClass().getAnnotation(Layout.class);
        return getLayoutInflater().inflate(annotation.value(), null);
    }

    protected void initView() {
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }
}

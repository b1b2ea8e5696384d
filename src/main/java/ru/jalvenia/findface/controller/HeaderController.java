/*
 * Drives a header bar made of a title and two image buttons. Callers must call setView and then
 * init before any setter, because the setters use the views that init looks up. setTransitManager
 * is needed only for the parameterless setLeftButton, whose default action goes back through the
 * transit manager. A button given a null listener becomes invisible but keeps its space.
 */
package ru.jalvenia.findface.controller;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fsm.transit.core.ITransitManager;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.controller.transit.FragmentAction;

public class HeaderController {

    private View view;
    private ITransitManager<FragmentAction> transitManager;
    private TextView tvTitle;
    private ImageButton ibtnLeft;
    private ImageButton ibtnRight;

    public void setView(View view) {
        this.view = view;
    }

    public void setTransitManager(ITransitManager<FragmentAction> transitManager) {
        this.transitManager = transitManager;
    }

    public void init() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ibtnLeft = (ImageButton) view.findViewById(R.id.ibtn_left);
        ibtnRight = (ImageButton) view.findViewById(R.id.ibtn_right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * GONE removes the whole header from the layout, unlike the INVISIBLE used for single buttons.
     */
    public void show(boolean isShow) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setLeftButton() {
        setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitManager.back();
            }
        }, R.drawable.ic_close);
    }

    /**
     * Keeps the current icon; only the listener and the visibility change.
     */
    public void setLeftButton(View.OnClickListener listener) {
        setButton(ibtnLeft, listener);
    }

    public void setLeftButton(View.OnClickListener listener, int icon) {
        ibtnLeft.setImageResource(icon);
        setButton(ibtnLeft, listener);
    }

    public void setRightButton(View.OnClickListener listener) {
        setButton(ibtnRight, listener);
    }

    public void setRightButton(View.OnClickListener listener, int icon) {
        ibtnRight.setImageResource(icon);
        setButton(ibtnRight, listener);
    }

    private void setButton(ImageButton button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
        button.setVisibility(listener != null ? View.VISIBLE : View.INVISIBLE);
    }
}

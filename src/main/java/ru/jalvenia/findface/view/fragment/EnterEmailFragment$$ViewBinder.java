/*
 * Connects EnterEmailFragment to its layout: it stores the et_email field in etEmail and makes a
 * click on tv_done call done(). unbind only nulls etEmail, and the click listener stays on the
 * view.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.findface.R;

public class EnterEmailFragment$$ViewBinder<T extends ru.jalvenia.findface.view.fragment.EnterEmailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this description if the inflated layout has no view with this id.
        view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
        target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
        view = finder.findRequiredView(source, R.id.tv_done, "method 'done'");
        // The debouncing listener ignores rapid repeat taps, so done() is not run twice by a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.done();
            }
        });
    }

    @Override public void unbind(T target) {
        target.etEmail = null;
    }
}

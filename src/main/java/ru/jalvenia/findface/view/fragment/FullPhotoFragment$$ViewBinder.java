/*
 * Connects FullPhotoFragment to its layout by storing the view_pager view in viewPager, and unbind
 * sets that field back to null.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;

public class FullPhotoFragment$$ViewBinder<T extends ru.jalvenia.findface.view.fragment.FullPhotoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override public void unbind(T target) {
        target.viewPager = null;
    }
}

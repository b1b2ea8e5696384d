/*
 * Connects UserFragment's gridView field to the user_grid_view view on bind through ButterKnife's
 * Finder, which names the field in its error if the view is missing, and sets the field back to
 * null on unbind.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import ru.jalvenia.findface.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.user_grid_view, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}

/*
 * Copies the grid view and the pull-to-refresh layout from the inflated layout into MainFragment's
 * fields, and sets both fields back to null on unbind.
 */
package ru.jalvenia.findface.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import ru.jalvenia.findface.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with the quoted field description when the id is absent
    // or has another view type.
    view = finder.findRequiredView(source, R.id.main_grid_view, "field 'gridView'");
    target.gridView = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.main_grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.pullToRefresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.refreshLayout = null;
  }
}

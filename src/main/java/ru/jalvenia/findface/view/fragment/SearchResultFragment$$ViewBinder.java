/*
 * Looks up the four required views of SearchResultFragment by id, casts them into its fields, and
 * nulls them again in unbind. No listeners are attached here; the close area gets its listener in
 * the fragment's initView.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_search_person, "field 'imgSearchPerson'");
    target.imgSearchPerson = finder.castView(view, R.id.img_search_person, "field 'imgSearchPerson'");
    view = finder.findRequiredView(source, R.id.sdv_search_person, "field 'draweeView'");
    target.draweeView = finder.castView(view, R.id.sdv_search_person, "field 'draweeView'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.close_area, "field 'back'");
    target.back = finder.castView(view, R.id.close_area, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.imgSearchPerson = null;
    target.draweeView = null;
    target.tvResult = null;
    target.back = null;
  }
}

/*
 * Looks up the view with id tv_matched_people, casts it to MatchedPeopleHeader and stores it in
 * lvMatchedPeople; unbind sets that field back to null.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.view.view.MatchedPeopleHeader;

public class MatchedPeopleFragment$$ViewBinder<T extends MatchedPeopleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_matched_people, "field 'lvMatchedPeople'");
    target.lvMatchedPeople = (MatchedPeopleHeader) finder.castView(view, R.id.tv_matched_people, "field 'lvMatchedPeople'");
  }

  @Override
  public void unbind(T target) {
    target.lvMatchedPeople = null;
  }
}

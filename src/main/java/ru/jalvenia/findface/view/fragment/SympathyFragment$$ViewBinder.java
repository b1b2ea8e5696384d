/*
 * Connects SympathyFragment's lvSympathyPeople field to the lv_sympathy_people view on bind
 * through ButterKnife's Finder, which names the field in its error if the view is missing, and
 * sets the field back to null on unbind.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;

public class SympathyFragment$$ViewBinder<T extends SympathyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_sympathy_people, "field 'lvSympathyPeople'");
    target.lvSympathyPeople = finder.castView(view, R.id.lv_sympathy_people, "field 'lvSympathyPeople'");
  }

  @Override public void unbind(T target) {
    target.lvSympathyPeople = null;
  }
}

/*
 * Binds DrawerAdapter.Holder's item field to the TextView with id tv_item inside the row, failing
 * through findRequiredView if that view is missing, and nulls the field again on unbind.
 */
package ru.jalvenia.findface.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;

public class DrawerAdapter$Holder$$ViewBinder<T extends DrawerAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'item'");
    target.item = finder.castView(view, R.id.tv_item, "field 'item'");
  }

  @Override public void unbind(T target) {
    target.item = null;
  }
}

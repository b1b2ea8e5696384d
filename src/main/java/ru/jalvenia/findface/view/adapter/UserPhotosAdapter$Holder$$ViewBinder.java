/*
 * Binds a UserPhotosAdapter holder's imgPhoto field to the required view with id img_photo,
 * failing when that view is absent or of the wrong type, and sets the field back to null on
 * unbind.
 */
package ru.jalvenia.findface.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;

public class UserPhotosAdapter$Holder$$ViewBinder<T extends UserPhotosAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
  }

  @Override public void unbind(T target) {
    target.imgPhoto = null;
  }
}

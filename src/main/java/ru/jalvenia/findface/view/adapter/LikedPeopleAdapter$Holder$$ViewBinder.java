/*
 * Attaches LikedPeopleAdapter.Holder's five views (avatar image, name text, like checkbox, user
 * area and like area) by looking up each id in the row. findRequiredView fails if any id is absent
 * and castView converts each view to the field's type, so the row layout must contain all five ids
 * with matching widget types. unbind sets every field back to null.
 */
package ru.jalvenia.findface.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ru.jalvenia.findface.R;

public class LikedPeopleAdapter$Holder$$ViewBinder<T extends LikedPeopleAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");

    view = finder.findRequiredView(source, R.id.tv_full_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_full_name, "field 'tvName'");

    view = finder.findRequiredView(source, R.id.img_like, "field 'isLike'");
    target.isLike = finder.castView(view, R.id.img_like, "field 'isLike'");

    view = finder.findRequiredView(source, R.id.user_area, "field 'userArea'");
    target.userArea = finder.castView(view, R.id.user_area, "field 'userArea'");

    view = finder.findRequiredView(source, R.id.like_area, "field 'likeArea'");
    target.likeArea = finder.castView(view, R.id.like_area, "field 'likeArea'");
  }

  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.tvName = null;
    target.isLike = null;
    target.userArea = null;
    target.likeArea = null;
  }
}

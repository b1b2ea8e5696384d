/*
 * Wires StartFragment's views. It stores the terms checkbox in tosCheck and attaches debounced
 * click listeners. These forward the terms text, the terms link and the login button to
 * onTosCheck, onTosOpen and login. Those three views are not kept in fields, so unbind has only
 * the checkbox to clear.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.findface.R;

public class StartFragment$$ViewBinder<T extends StartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_tos, "field 'tosCheck'");
    target.tosCheck = finder.castView(view, R.id.cb_tos, "field 'tosCheck'");
    // This view is used only to attach its listener, then overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.tv_tos_rules_check, "method 'onTosCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTosCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tos_rules_open, "method 'onTosOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTosOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tosCheck = null;
  }
}

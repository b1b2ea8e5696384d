/*
 * Links an AccessDeniedDialog to its views: it fills tvRates and tvReason from required views and
 * sends clicks on btn_close to onClose.
 */
package ru.jalvenia.findface.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.findface.R;

public class AccessDeniedDialog$$ViewBinder<T extends AccessDeniedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rates, "field 'tvRates'");
    target.tvRates = finder.castView(view, R.id.tv_rates, "field 'tvRates'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a fast
    // double tap runs onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  /**
   * Only the two fields are cleared here; the close button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.tvRates = null;
    target.tvReason = null;
  }
}
